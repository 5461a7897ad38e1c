/*
 * Routes the static MediaStore.Images.Media.getBitmap call to this class during Robolectric runs
 * through @Implements. Tests can then compare the real size and pixels of a loaded picture.
 */
package com.zalsaria.overlaystyle;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Host setting, named in robolectric.properties: Robolectric's own MediaStore.Images.Media
 * shadow hands back a blank 100x100 bitmap; this one decodes the picture as a device does.
 */
@Implements(MediaStore.Images.Media.class)
public class DecodingMediaStoreShadow {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver contentResolver, Uri uri) throws IOException {
        // try-with-resources closes the stream even when decoding fails. A missing file makes
        // openInputStream throw FileNotFoundException, which reaches the caller as the declared
        // IOException.
        try (InputStream in = contentResolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
