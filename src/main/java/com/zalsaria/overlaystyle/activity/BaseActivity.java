/*
 * Gives every ad-showing screen one way to fill a banner: each call builds a fresh default request
 * and hands it to the given ad view.
 */
package com.zalsaria.overlaystyle.activity;

import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zalsaria.overlaystyle.R;

/**
 * Base of the screens that show ads.
 */
public class BaseActivity extends AppCompatActivity {

    public void loadBannerAds(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Fills the layout's nativeAdView slot.
     */
    public void showNativeAd() {
        // findViewById searches the layout the subclass has set, so call this only after
        // setContentView, and only with a layout that has nativeAdView.
        loadBannerAds(findViewById(R.id.nativeAdView));
    }
}
