/*
 * Tests the editor reached the way the app reaches it, from a photo view's Edit, with a picture
 * written to the cache folder. It checks that overlay and sticker taps draw into the editing
 * frame, and that a mask result replaces the photo while a cancel changes nothing. It also checks
 * that saving writes a decodable JPEG into the pictures folder and opens the share screen. Results
 * are fed back by hand through the shadow, because Robolectric runs no real activity stack.
 */
package com.zalsaria.overlaystyle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalsaria.overlaystyle.activity.MaskOverlayActivity;
import com.zalsaria.overlaystyle.activity.PhotoEditorActivity;
import com.zalsaria.overlaystyle.activity.PhotoViewActivity;
import com.zalsaria.overlaystyle.activity.ShareActivity;
import com.zalsaria.overlaystyle.utils.SupportedClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorActivityTest {

    private Uri pictureUri;
    private PhotoEditorActivity editor;

    /**
     * Opens the editor the way the photo view's Edit does.
     */
    @Before
    public void openEditor() throws Exception {
        pictureUri = Uri.fromFile(TestSupport.writePicture(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg"));
        Intent viewIntent = new Intent().putExtra("uriImage", pictureUri.toString());
        PhotoViewActivity photoView = Robolectric.buildActivity(PhotoViewActivity.class, viewIntent).setup().get();
        photoView.findViewById(R.id.toolbar_edit).performClick();
        // startNext builds the editor from the intent the photo view started, so the editor sees
        // exactly the extras the photo view set.
        editor = TestSupport.startNext(photoView, PhotoEditorActivity.class);
    }

    @Test
    public void overlayAndStickerTapsShowOverThePhoto() {
        TestSupport.row(editor.findViewById(R.id.recyclerOverlay), 1).performClick();
        // overlay1 is a light grey cross, solid in its middle.
        assertEquals(0xFFEBEBEB, TestSupport.centerPixel(((ImageView) editor.findViewById(R.id.ivOverlay)).getDrawable()));

        FrameLayout frameEditor = editor.findViewById(R.id.frameEditor);
        // Counted before the tap, so the new sticker is the child at index children.
        int children = frameEditor.getChildCount();
        TestSupport.row(editor.findViewById(R.id.recyclerSticker), 2).performClick();
        assertEquals(children + 1, frameEditor.getChildCount());
        // sticker2 is a blue triangle.
        assertEquals(0xFF2196F3, TestSupport.centerPixel(((ImageView) frameEditor.getChildAt(children)).getDrawable()));
    }

    @Test
    public void maskResultBecomesThePhotoAndACancelChangesNothing() {
        editor.findViewById(R.id.btnMask).performClick();
        ShadowActivity shadowEditor = shadowOf(editor);
        MaskOverlayActivity mask = TestSupport.startNext(editor, MaskOverlayActivity.class);
        Intent maskRequest = mask.getIntent();
        // The mask screen must receive the same Uri the editor was opened with.
        assertEquals(pictureUri, mask.currentImgUri);

        ImageView ivPhoto = editor.findViewById(R.id.ivPhoto);
        Drawable before = ivPhoto.getDrawable();
        shadowEditor.receiveResult(maskRequest, Activity.RESULT_CANCELED, null);
        // assertSame requires the very same drawable object, proving a cancel does not even reload
        // the photo.
        assertSame(before, ivPhoto.getDrawable());

        mask.findViewById(R.id.toolbar_apply_mask).performClick();
        // Hands the mask screen's real result back, as the system would after that screen
        // finishes.
        shadowEditor.receiveResult(maskRequest, shadowOf(mask).getResultCode(), shadowOf(mask).getResultIntent());
        Bitmap photo = ((BitmapDrawable) ivPhoto.getDrawable()).getBitmap();
        // Matching the mask output's width shows ivPhoto now holds the masked picture rather than
        // the original.
        assertEquals(mask.findViewById(R.id.relMaskedFinalImg).getWidth(), photo.getWidth());

        // A second Mask starts from the masked picture.
        editor.findViewById(R.id.btnMask).performClick();
        MaskOverlayActivity again = TestSupport.startNext(editor, MaskOverlayActivity.class);
        // The masked file has the same name in the cache folder every time, so each mask returns
        // the same Uri, and the editor's reload must work for a Uri it already showed.
        assertEquals(Uri.fromFile(new File(editor.getCacheDir(), "masked.jpg")), again.currentImgUri);
    }

    @Test
    public void saveWritesAJpegIntoMyPhotosAndOpensTheShareScreen() {
        editor.findViewById(R.id.toolbar_save).performClick();
        ShareActivity share = TestSupport.startNext(editor, ShareActivity.class);
        File saved = new File(Uri.parse(share.getIntent().getStringExtra("uriImage")).getPath());
        // The parent must be the pictures folder, the same one the home screen lists.
        assertEquals(SupportedClass.getMyPhotosDir(editor), saved.getParentFile());
        Bitmap decoded = BitmapFactory.decodeFile(saved.getPath());
        assertNotNull(decoded);
        // Matching the frame's width shows the whole frame was captured, not only the photo.
        assertEquals(editor.findViewById(R.id.frameEditor).getWidth(), decoded.getWidth());
    }
}
