/*
 * Gives the screen tests a picture file to pass between screens, a way to reach RecyclerView rows
 * after pending layout has run, and a way to follow one screen's startActivity into the next, so
 * tests can chain screens.
 */
package com.zalsaria.overlaystyle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests share: a picture file, a laid-out row, and the next screen a screen starts.
 */
public class TestSupport {

    public static File writePicture(File dir, String name) throws IOException {
        // A 40 by 30 solid red bitmap, so centerPixel on it reads position (20, 15), red up to
        // JPEG rounding.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    public static View row(RecyclerView recyclerView, int position) {
        // Runs pending main-thread work, layout included; without it the holder can be null and
        // .itemView throws.
        shadowOf(Looper.getMainLooper()).idle();
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    public static int centerPixel(Drawable drawable) {
        // Throws ClassCastException for any drawable that is not a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Checks that from started next the screen cls, and starts that screen with the same intent.
     */
    public static <T extends Activity> T startNext(Activity from, Class<T> cls) {
        // Null if nothing was started, which makes the next line throw NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
