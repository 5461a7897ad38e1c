/*
 * Robolectric tests for the photo viewer and the share screen. Before each test a small red JPEG
 * is written to the app cache, and its URI is passed as the "uriImage" string extra. The first
 * test follows the viewer's share and edit buttons into the intents they start. The second checks
 * the six share rows: the web fallbacks, the toasts shown when an app is missing, a direct
 * WhatsApp send once a matching activity is registered, and the Done button returning home. Native
 * graphics mode lets the JPEG be decoded into real pixels.
 */
package com.zalsaria.overlaystyle;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsaria.overlaystyle.activity.FirstActivity;
import com.zalsaria.overlaystyle.activity.PhotoEditorActivity;
import com.zalsaria.overlaystyle.activity.PhotoViewActivity;
import com.zalsaria.overlaystyle.activity.ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoViewAndShareTest {

    /**
     * Rebuilt by writePicture before every test, so each test starts from a fresh file and intent.
     */
    private Uri pictureUri;
    private Intent withPicture;

    @Before
    public void writePicture() throws Exception {
        // The file name is fixed, so each run overwrites the same cache file rather than adding a
        // new one.
        pictureUri = Uri.fromFile(TestSupport.writePicture(RuntimeEnvironment.getApplication().getCacheDir(), "saved.jpg"));
        // The URI travels as a String, yet later checks compare it both as a Uri (stream extras)
        // and as a String (editor path).
        withPicture = new Intent().putExtra("uriImage", pictureUri.toString());
    }

    @Test
    public void photoViewShowsSharesAndEditsThePicture() {
        // setup() runs the create, start and resume steps, so the views are inflated and laid out
        // before any lookup.
        PhotoViewActivity photoView = Robolectric.buildActivity(PhotoViewActivity.class, withPicture).setup().get();
        // A non-null drawable shows the screen actually loaded the file named by the extra.
        assertNotNull(((ImageView) photoView.findViewById(R.id.mainUserImage)).getDrawable());

        photoView.findViewById(R.id.toolbar_share).performClick();
        // getNextStartedActivity removes the intent it returns from the recorded queue, so each
        // call sees a different start.
        Intent chooser = shadowOf(photoView).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, so the target is read
        // from there.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(pictureUri, send.getParcelableExtra(Intent.EXTRA_STREAM));

        photoView.findViewById(R.id.toolbar_edit).performClick();
        // Fails unless the edit click started PhotoEditorActivity, then launches it with that same
        // intent.
        PhotoEditorActivity editor = TestSupport.startNext(photoView, PhotoEditorActivity.class);
        assertEquals(pictureUri.toString(), editor.getIntent().getStringExtra("selectedImagePath"));
    }

    @Test
    public void shareOptionsReachTheirTargetsAndDoneGoesHome() throws Exception {
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, withPicture).setup().get();
        RecyclerView options = share.findViewById(R.id.recyclerViewShare);
        assertEquals(6, options.getAdapter().getItemCount());
        for (int i = 0; i < 6; i++) {
            // Only the last row, index 5, shows its bottom line; isShown also requires every
            // ancestor to be visible.
            assertEquals(i == 5, TestSupport.row(options, i).findViewById(R.id.bottomLine).isShown());
        }

        // Facebook and Twitter fall back to their web pages with the form-encoded text.
        TestSupport.row(options, 0).performClick();
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=Made+with+Overlay+Style", shadowOf(share).getNextStartedActivity().getDataString());
        TestSupport.row(options, 3).performClick();
        assertEquals("https://twitter.com/intent/tweet?text=Made+with+Overlay+Style", shadowOf(share).getNextStartedActivity().getDataString());

        // With no such app installed, each says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Rows 1, 2 and 4 pair by index with the three messages, so both arrays must keep the same
        // order.
        int[] notInstalled = {1, 2, 4};
        int[] messages = {R.string.err_whatsapp_not_installed, R.string.err_instagram_not_installed, R.string.err_gmail_not_installed};
        for (int i = 0; i < notInstalled.length; i++) {
            TestSupport.row(options, notInstalled[i]).performClick();
            assertEquals(share.getString(messages[i]), ShadowToast.getTextOfLatestToast());
        }
        // Switching checks back off restores Robolectric's default of recording every started
        // intent without resolving it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // The package manager gets an activity with a SEND filter for any MIME type in the default
        // category, so a share intent can resolve to it.
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        shadowOf(share.getPackageManager()).addActivityIfNotPresent(whatsApp);
        IntentFilter sendFilter = new IntentFilter(Intent.ACTION_SEND);
        sendFilter.addCategory(Intent.CATEGORY_DEFAULT);
        sendFilter.addDataType("*/*");
        shadowOf(share.getPackageManager()).addIntentFilterForActivity(whatsApp, sendFilter);
        TestSupport.row(options, 1).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        // The share must name this component explicitly, not go through a chooser.
        assertEquals(whatsApp, sent.getComponent());
        assertEquals(pictureUri, sent.getParcelableExtra(Intent.EXTRA_STREAM));

        TextView done = share.findViewById(R.id.toolbar_save);
        assertEquals(share.getString(R.string.txt_done), done.getText().toString());
        done.performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), home.getComponent().getClassName());
        // Masking keeps just this flag, so the assertion still holds if other flags are set too.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
