/*
 * Drives the home screen under Robolectric. Clicks are performed on real views, and started
 * intents are read back from the shadow activity instead of launching anything. The tests check
 * the pick-to-editor path, including a cancelled pick. They also check that a file written to the
 * pictures folder appears after a pause and resume, and that an app row fires a view intent.
 */
package com.zalsaria.overlaystyle;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.zalsaria.overlaystyle.activity.FirstActivity;
import com.zalsaria.overlaystyle.activity.PhotoEditorActivity;
import com.zalsaria.overlaystyle.activity.PhotoViewActivity;
import com.zalsaria.overlaystyle.utils.SupportedClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirstActivityTest {

    @Test
    public void pickedPhotoOpensTheEditorAndACancelledPickNothing() {
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        home.findViewById(R.id.btnPickPhoto).performClick();
        ShadowActivity shadowHome = shadowOf(home);
        // getNextStartedActivity removes the intent it returns, so a later call sees only
        // activities started after this one.
        Intent pick = shadowHome.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // Replays a result for the pick request. For a cancel, onActivityResult must start
        // nothing, so the queue must stay empty.
        shadowHome.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowHome.getNextStartedActivity());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowHome.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent edit = shadowHome.getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(picked.toString(), edit.getStringExtra("selectedImagePath"));
    }

    @Test
    public void savedPictureIsListedOnResumeAndOpensThePhotoView() throws Exception {
        ActivityController<FirstActivity> controller = Robolectric.buildActivity(FirstActivity.class).setup();
        RecyclerView myPhotos = controller.get().findViewById(R.id.recyclerMyPhotos);
        // The pictures folder starts empty here, so the first adapter has no rows.
        assertEquals(0, myPhotos.getAdapter().getItemCount());

        File saved = TestSupport.writePicture(SupportedClass.getMyPhotosDir(controller.get()), "saved.jpg");
        // Resume builds a new adapter, but the RecyclerView found above is the same view, so
        // getAdapter now returns the new adapter.
        controller.pause().resume();
        assertEquals(1, myPhotos.getAdapter().getItemCount());

        // Row 0 is the only file, so its tap must carry that file's Uri.
        TestSupport.row(myPhotos, 0).performClick();
        PhotoViewActivity photoView = TestSupport.startNext(controller.get(), PhotoViewActivity.class);
        assertEquals(Uri.fromFile(saved).toString(), photoView.getIntent().getStringExtra("uriImage"));
    }

    @Test
    public void myAppsRowOpensItsLink() {
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Row 1's tap goes through the listener set in onCreate, which turns the row's link into a
        // view intent.
        TestSupport.row(home.findViewById(R.id.recyclerMyApps), 1).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.applock", view.getDataString());
    }
}
