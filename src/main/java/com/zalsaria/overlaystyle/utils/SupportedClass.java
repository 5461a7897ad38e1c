/*
 * Keeps the paths and small operations that several screens must agree on. In particular, the
 * editor's save folder and the home screen's listed folder come from one call, so they cannot
 * drift apart.
 */
package com.zalsaria.overlaystyle.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.zalsaria.overlaystyle.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers shared by the screens.
 */
public class SupportedClass {

    /**
     * The assets folder of the editor's overlays, with its trailing slash: a file name follows it.
     */
    public static String overlayRootDir = "overlay/";

    /**
     * The folder where the editor saves and the home screen lists the user's pictures.
     */
    public static File getMyPhotosDir(Context context) {
        // App-specific external storage, which is removed with the app. getExternalFilesDir
        // returns null when shared storage is unavailable.
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    /**
     * Decodes a picture from the assets; null when it cannot be read.
     */
    public static Bitmap getBitmapFromAsset(Context context, String filePath) {
        try {
            InputStream inputStream = context.getAssets().open(filePath);
            // decodeStream returns null for data it cannot decode rather than throwing, so callers
            // must handle null for both a read error and undecodable data.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends the picture and the text through the system chooser.
     */
    public static void shareWithOther(Context context, String text, Uri imgUri) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
        // createChooser shows the list on every share instead of using a remembered default app.
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.app_share_title)));
    }
}
