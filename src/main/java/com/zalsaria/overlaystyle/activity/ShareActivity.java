/*
 * Offers six share targets for the image Uri given in the "uriImage" extra. A tap in the vertical
 * list passes its position to performOptionClick, which calls one method per target. The WhatsApp,
 * Gmail, Facebook and Twitter methods query the activities that accept an ACTION_SEND intent and
 * pin the intent to the first one whose name matches. When none matches, WhatsApp and Gmail show a
 * toast, while Facebook and Twitter open a web share link. Instagram relies on setPackage and a
 * caught failure. Done returns to FirstActivity.
 */
package com.zalsaria.overlaystyle.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.zalsaria.overlaystyle.R;
import com.zalsaria.overlaystyle.adapter.ShareOptionAdapter;
import com.zalsaria.overlaystyle.listener.MainOptionItemClickListener;
import com.zalsaria.overlaystyle.utils.SupportedClass;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class ShareActivity extends BaseActivity {

    Toolbar mToolbar;
    AppCompatImageView mainDisplayImage;

    /**
     * The label and icon at the same index describe one row. Each index must match the case with
     * the same number in performOptionClick; for example, 2 is Instagram.
     */
    String[] shareOption = {"Facebook", "Whatsapp", "Instagram", "Twitter", "GMail", "Other"};
    int[] shareOptionIcon = {R.drawable.ic_social_facebook, R.drawable.ic_social_whatsapp, R.drawable.ic_social_instagram, R.drawable.ic_social_twitter, R.drawable.ic_social_gmail, R.drawable.ic_social_more};

    RecyclerView recyclerViewShare;
    Uri imgUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        showNativeAd();

        imgUri = Uri.parse(getIntent().getStringExtra("uriImage"));
        recyclerViewShare = findViewById(R.id.recyclerViewShare);
        recyclerViewShare.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ShareOptionAdapter shareOptionAdapter = new ShareOptionAdapter(this, shareOption, shareOptionIcon, new MainOptionItemClickListener() {
            @Override
            public void onItemClick(int position) {
                performOptionClick(position);
            }
        });
        recyclerViewShare.setAdapter(shareOptionAdapter);

        AdView mAdView = findViewById(R.id.adView);
        loadBannerAds(mAdView);

        mToolbar = findViewById(R.id.toolbar);

        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Makes the toolbar the action bar, so its home item reaches onOptionsItemSelected.
        setSupportActionBar(mToolbar);

        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.app_share_title);
        TextView txtSave = findViewById(R.id.toolbar_save);

        txtSave.setText(getString(R.string.txt_done));
        findViewById(R.id.toolbar_save).setVisibility(View.VISIBLE);
        findViewById(R.id.toolbar_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent finishIntent=new Intent(ShareActivity.this,FirstActivity.class);
                // If FirstActivity is already in the task, CLEAR_TOP finishes every activity above
                // it, this one included, so Done ends the share flow.
                finishIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(finishIntent);

            }
        });

    }

    /**
     * Maps a list position to a target. Positions outside 0 to 5 do nothing.
     */
    public void performOptionClick(int pos) {
        switch (pos) {
            case 0:
                shareOnFacebook();
                break;

            case 1:
                shareOnWhatsApp();
                break;

            case 2:
                shareOnInstagram();
                break;

            case 3:
                shareOnTwitter();
                break;

            case 4:
                shareOnGmail();
                break;

            case 5:
                shareOnOthers();
                break;

            default:
                break;
        }
    }

    /**
     * setPackage limits the send to one app, so when that app is missing, startActivity throws
     * ActivityNotFoundException. Any exception here becomes the not-installed toast.
     */
    private void shareOnInstagram() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
            shareIntent.setPackage("com.instagram.android");
            startActivity(shareIntent);
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.err_instagram_not_installed), Toast.LENGTH_SHORT).show();
        }
    }

    private void shareOnOthers() {
        SupportedClass.shareWithOther(this, getString(R.string.txt_app_share_info), imgUri);
    }

    private void shareOnWhatsApp() {
        boolean isAppAvailable = false;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        if (imgUri != null) {
            shareIntent.setType("*/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
        } else {
            shareIntent.setType("text/plain");
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.txt_app_share_info));
        // These flags are set before the query and kept for the launch. The Gmail and Facebook
        // methods set theirs only after a match.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PackageManager pm = getPackageManager();
        List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent, 0);
        for (final ResolveInfo app : activityList) {
            // Matches on the package name and takes the first hit, so any package whose name
            // contains com.whatsapp qualifies. CATEGORY_LAUNCHER is added after the query, so it
            // plays no part in the search.
            if ((app.activityInfo.packageName.toLowerCase().contains("com.whatsapp"))) {
                isAppAvailable = true;
                final ActivityInfo activity = app.activityInfo;
                final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                shareIntent.setComponent(name);
                startActivity(shareIntent);
                break;
            }
        }
        if (!isAppAvailable) {
            Toast.makeText(this, getString(R.string.err_whatsapp_not_installed), Toast.LENGTH_SHORT).show();
        }
    }

    private void shareOnGmail() {

        boolean isAppAvailable = false;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        if (imgUri != null) {
            shareIntent.setType("*/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
        } else {
            shareIntent.setType("text/plain");
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.txt_app_share_info));
        PackageManager pm = getPackageManager();
        List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent, 0);
        for (final ResolveInfo app : activityList) {
            // Unlike the WhatsApp method, this matches on the activity class name rather than the
            // package. A receiver counts when its lower-cased class name contains android.gm.
            if ((app.activityInfo.name.toLowerCase().contains("android.gm"))) {
                isAppAvailable = true;
                final ActivityInfo activity = app.activityInfo;
                final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                // setFlags replaces any flags already on the intent rather than adding to them.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                shareIntent.setComponent(name);
                startActivity(shareIntent);
                break;
            }
        }
        if (!isAppAvailable) {
            Toast.makeText(this, getString(R.string.err_gmail_not_installed), Toast.LENGTH_SHORT).show();
        }
    }

    public void shareOnFacebook() {
        boolean isAppAvailable = false;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        if (imgUri != null) {
            shareIntent.setType("*/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
        } else {
            shareIntent.setType("text/plain");
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.txt_app_share_info));
        PackageManager pm = getPackageManager();
        List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent, 0);
        for (final ResolveInfo app : activityList) {
            // Matches any receiving activity whose lower-cased class name contains facebook.
            if ((app.activityInfo.name.toLowerCase().contains("facebook"))) {
                isAppAvailable = true;
                final ActivityInfo activity = app.activityInfo;
                final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                shareIntent.setComponent(name);
                startActivity(shareIntent);
                break;
            }
        }

        // With no match, opens the web sharer instead. The u parameter carries the encoded share
        // text, so a text such as "Try this app" is sent as Try+this+app.
        if (!isAppAvailable) {
            Intent i = new Intent();
            i.putExtra(Intent.EXTRA_TEXT, getString(R.string.txt_app_share_info));
            i.setAction(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + urlEncode(getString(R.string.txt_app_share_info))));
            startActivity(i);
        }
    }

    private void shareOnTwitter() {
        boolean isAppAvailable = false;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // The type stays text/plain even when an image stream is attached, unlike the other
        // query-based methods.
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.txt_app_share_info));
        if (imgUri != null) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
        }
        List<ResolveInfo> activityList = getPackageManager().queryIntentActivities(shareIntent, 0);
        for (final ResolveInfo app : activityList) {
            // Needs an exact, case-sensitive class name, unlike the contains checks in the other
            // methods.
            if ("com.twitter.android.PostActivity".equals(app.activityInfo.name)) {
                isAppAvailable = true;
                final ActivityInfo activity = app.activityInfo;
                final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                // Replaces the RESET_TASK_IF_NEEDED flags set earlier with NEW_TASK and CLEAR_TOP
                // for the pinned launch.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                shareIntent.setComponent(name);
                startActivity(shareIntent);
                break;
            }
        }

        if (!isAppAvailable) {//Twitter app not found, share through the web
            Intent i = new Intent();
            i.putExtra(Intent.EXTRA_TEXT, getString(R.string.txt_app_share_info));
            i.setAction(Intent.ACTION_VIEW);
            // Encoding keeps the text inside a single query value; for example, "A & B" becomes
            // A+%26+B, so the ampersand cannot start a new parameter.
            i.setData(Uri.parse("https://twitter.com/intent/tweet?text=" + urlEncode(getString(R.string.txt_app_share_info))));
            startActivity(i);
        }
    }

    /**
     * Returns the form-encoded text, with spaces as + and other unsafe characters as %XX bytes of
     * UTF-8. On failure it returns "", so the link would carry an empty value.
     */
    private String urlEncode(String s) {
        String encoded;
        try {
            encoded = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("TAG", "UTF-8 should always be supported", e);
            encoded = "";
        }
        return encoded;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item goes back like the system key. The call still falls through to super and
        // returns its result.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
