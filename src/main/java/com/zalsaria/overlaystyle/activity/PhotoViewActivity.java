/*
 * Shows one saved image from the "uriImage" extra, with a banner ad and toolbar actions. Edit
 * hands the same Uri to PhotoEditorActivity as a string under "selectedImagePath". Share passes
 * the Uri with the app's share text to SupportedClass.shareWithOther. Back behaves like the system
 * back key.
 */
package com.zalsaria.overlaystyle.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.zalsaria.overlaystyle.R;
import com.zalsaria.overlaystyle.utils.SupportedClass;

public class PhotoViewActivity extends BaseActivity{

    AppCompatImageView mainUserImage;
    Uri imgUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);

        AdView mAdView = findViewById(R.id.adView);
        loadBannerAds(mAdView);

        mainUserImage = findViewById(R.id.mainUserImage);
        // The edit and share handlers both reuse this Uri, so it is read once here.
        imgUri = Uri.parse(getIntent().getStringExtra("uriImage"));
        mainUserImage.setImageURI(imgUri);

        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(getString(R.string.my_photos));

        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.toolbar_share).setVisibility(View.VISIBLE);
        findViewById(R.id.toolbar_edit).setVisibility(View.VISIBLE);

        findViewById(R.id.toolbar_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent editIntent = new Intent(PhotoViewActivity.this, PhotoEditorActivity.class);
                editIntent.putExtra("selectedImagePath",imgUri.toString());
                // Starts the editor on top of this screen without finishing it, so going back from
                // the editor returns here.
                startActivity(editIntent);
            }
        });
        findViewById(R.id.toolbar_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SupportedClass.shareWithOther(PhotoViewActivity.this,getString(R.string.txt_app_share_info),imgUri);
            }
        });

    }
}
