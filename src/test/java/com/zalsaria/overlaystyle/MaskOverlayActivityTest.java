/*
 * Exercises MaskOverlayActivity through its own views. The screen is opened with the intent
 * createIntent builds for a picture written to a cache folder. The tests then click category,
 * overlay and colour rows and check the result that the apply button hands back. Native graphics
 * mode is used because the tests read real pixels from drawables and from the saved JPEG. The
 * touch tests build multi-pointer MotionEvents by hand and dispatch them to the photo view to
 * check pan and pinch.
 */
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
import android.os.Parcel;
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

    /**
     * Rebuilt before every test, so no test sees another test's taps.
     */
    private MaskOverlayActivity mask;

    @Before
    public void openMask() throws Exception {
        // A plain Activity that supplies a Context to createIntent and the cache folder the
        // picture is written into.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Uri picture = Uri.fromFile(TestSupport.writePicture(from.getCacheDir(), "photo.jpg"));
        mask = Robolectric.buildActivity(MaskOverlayActivity.class, MaskOverlayActivity.createIntent(from, picture)).setup().get();
    }

    @Test
    public void categoryOverlayAndColourTapsComposeAndApplyReturnsTheJpegFile() {
        RecyclerView categories = mask.findViewById(R.id.recyclerMaskCategory);
        RecyclerView overlays = mask.findViewById(R.id.recyclerMaskOverlay);
        // Counts on opening: 8 categories, with 23 overlays listed for the initially shown
        // category.
        assertEquals(8, categories.getAdapter().getItemCount());
        assertEquals(23, overlays.getAdapter().getItemCount());

        TestSupport.row(categories, 3).performClick();
        // Tapping category 3 swaps the overlay row to that category's list of 28 items.
        assertEquals(28, overlays.getAdapter().getItemCount());
        // A selected category icon is pink, a plain one grey.
        assertEquals(0xFFE91E63, categoryIconColor(categories, 3));
        assertEquals(0xFF757575, categoryIconColor(categories, 0));

        ImageView ivOverlayDisplay = mask.findViewById(R.id.ivOverlayDisplay);
        TestSupport.row(overlays, 1).performClick();
        assertEquals(View.VISIBLE, ivOverlayDisplay.getVisibility());
        Drawable frame1 = mask.getDrawable(mask.getResources().getIdentifier("frame1", "drawable", mask.getPackageName()));
        // sameAs compares pixels, so the displayed overlay must be frame1's picture even though it
        // is a different Bitmap object.
        assertTrue(((BitmapDrawable) frame1).getBitmap().sameAs(((BitmapDrawable) ivOverlayDisplay.getDrawable()).getBitmap()));

        TestSupport.row(mask.findViewById(R.id.recyclerColor), 1).performClick();
        // Colour row 1 is #F44336. PorterDuffColorFilter equality compares colour and mode, so the
        // filter must be exactly a MULTIPLY tint of that red.
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#F44336"), PorterDuff.Mode.MULTIPLY), ivOverlayDisplay.getColorFilter());

        mask.findViewById(R.id.toolbar_apply_mask).performClick();
        // Apply must finish with RESULT_OK and a result intent whose data is a file Uri.
        assertEquals(Activity.RESULT_OK, shadowOf(mask).getResultCode());
        // The result carries the JPEG file's Uri, not the image, which could overrun Binder.
        Parcel result = Parcel.obtain();
        shadowOf(mask).getResultIntent().writeToParcel(result, 0);
        // Under 1024 bytes leaves room for a Uri and its path, but not for pixel data of useful
        // size.
        assertTrue(result.dataSize() < 1024);
        Bitmap masked = BitmapFactory.decodeFile(shadowOf(mask).getResultIntent().getData().getPath());
        View relMaskedFinalImg = mask.findViewById(R.id.relMaskedFinalImg);
        // The JPEG matches relMaskedFinalImg's laid-out size, so the output is a capture of that
        // view.
        assertEquals(relMaskedFinalImg.getWidth(), masked.getWidth());
        assertEquals(relMaskedFinalImg.getHeight(), masked.getHeight());
        // frame1 is a ring, so the red photo shows through its middle, untinted.
        int middle = masked.getPixel(masked.getWidth() / 2, masked.getHeight() / 2);
        // The bounds above 230 red and below 30 green allow for JPEG loss around pure red.
        assertTrue(Color.red(middle) > 230 && Color.green(middle) < 30);
    }

    @Test
    public void backCancels() {
        mask.findViewById(R.id.toolbar_back).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(mask).getResultCode());
    }

    @Test
    public void dragPansAndPinchZoomsThePhoto() {
        View photo = mask.findViewById(R.id.photo_view);
        // These events carry no offset, so raw and local coordinates match, and the pan equals the
        // pointer's movement: 30 - 10 = 20 and 25 - 10 = 15.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 25));
        assertEquals(20f, photo.getTranslationX(), 0.01f);
        assertEquals(15f, photo.getTranslationY(), 0.01f);

        // Second pointer goes down, with index 1 packed into the action's pointer-index bits; the
        // two fingers start 300 apart.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 30, 25, 330, 25));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 25, 600, 25));
        // Spans go 300, 600, 1200, yet the scale must end at 2, not 4. The detector's first
        // two-finger move only starts the gesture, and the next one scales by 1200 / 600.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, -270, 25, 930, 25));
        assertEquals(2f, photo.getScaleX(), 0.01f);
        assertEquals(photo.getScaleX(), photo.getScaleY(), 0.001f);
        // Two-finger moves do not pan, so the translation stays at the 20 from the earlier drag.
        assertEquals(20f, photo.getTranslationX(), 0.01f);
    }

    /**
     * A touch event with one pointer per (x, y) pair.
     */
    private static MotionEvent touch(int action, float... xy) {
        // Reads xy in pairs; for example, (30, 25, 330, 25) gives two pointers with ids 0 and 1.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; then come meta state 0, button state 0, x and y
        // precision 1, device 0, edge flags 0, source 0 and flags 0.
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static int categoryIconColor(RecyclerView categories, int position) {
        // Reads the row icon's centre pixel, so selection is checked by what is drawn rather than
        // by the model flag.
        return TestSupport.centerPixel(((ImageView) TestSupport.row(categories, position).findViewById(R.id.ivSticker)).getDrawable());
    }
}
