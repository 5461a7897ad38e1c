package com.zalsaria.overlaystyle;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.zalsaria.overlaystyle.activity.MaskOverlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaskOverlayActivityTest {

    private MaskOverlayActivity mask;

    @Before
    public void openMask() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Uri picture = Uri.fromFile(TestSupport.writePicture(from.getCacheDir(), "photo.jpg"));
        mask = Robolectric.buildActivity(MaskOverlayActivity.class, MaskOverlayActivity.createIntent(from, picture)).setup().get();
    }

    @Test
    public void categoryOverlayAndColourTapsComposeAndApplyReturnsTheJpeg() {
        RecyclerView categories = mask.findViewById(R.id.recyclerMaskCategory);
        RecyclerView overlays = mask.findViewById(R.id.recyclerMaskOverlay);
        assertEquals(8, categories.getAdapter().getItemCount());
        assertEquals(23, overlays.getAdapter().getItemCount());

        TestSupport.row(categories, 3).performClick();
        assertEquals(28, overlays.getAdapter().getItemCount());
        // A selected category icon is pink, a plain one grey.
        assertEquals(0xFFE91E63, categoryIconColor(categories, 3));
        assertEquals(0xFF757575, categoryIconColor(categories, 0));

        ImageView ivOverlayDisplay = mask.findViewById(R.id.ivOverlayDisplay);
        TestSupport.row(overlays, 2).performClick();
        assertEquals(View.VISIBLE, ivOverlayDisplay.getVisibility());
        Drawable frame2 = mask.getDrawable(mask.getResources().getIdentifier("frame2", "drawable", mask.getPackageName()));
        assertTrue(((BitmapDrawable) frame2).getBitmap().sameAs(((BitmapDrawable) ivOverlayDisplay.getDrawable()).getBitmap()));

        TestSupport.row((RecyclerView) mask.findViewById(R.id.recyclerColor), 1).performClick();
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#F44336"), PorterDuff.Mode.MULTIPLY), ivOverlayDisplay.getColorFilter());

        mask.findViewById(R.id.toolbar_apply_mask).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(mask).getResultCode());
        byte[] jpeg = shadowOf(mask).getResultIntent().getByteArrayExtra("maskedBitmapByteArr");
        Bitmap masked = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        View relMaskedFinalImg = mask.findViewById(R.id.relMaskedFinalImg);
        assertEquals(relMaskedFinalImg.getWidth(), masked.getWidth());
        assertEquals(relMaskedFinalImg.getHeight(), masked.getHeight());
        // frame2 is a ring, so the red photo shows through its middle.
        int middle = masked.getPixel(masked.getWidth() / 2, masked.getHeight() / 2);
        assertTrue(Color.red(middle) > 200 && Color.green(middle) < 60);
    }

    @Test
    public void backCancels() {
        mask.findViewById(R.id.toolbar_back).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(mask).getResultCode());
    }

    @Test
    public void dragPansThePhoto() {
        View photo = mask.findViewById(R.id.photo_view);
        long now = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 30, 25, 0));
        assertEquals(20f, photo.getTranslationX(), 0.01f);
        assertEquals(15f, photo.getTranslationY(), 0.01f);
    }

    private static int categoryIconColor(RecyclerView categories, int position) {
        return TestSupport.centerPixel(((ImageView) TestSupport.row(categories, position).findViewById(R.id.ivSticker)).getDrawable());
    }
}
