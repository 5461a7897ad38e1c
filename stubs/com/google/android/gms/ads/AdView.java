/*
 * Stand-in for the ad service's banner view (com.google.android.gms.ads.AdView), not the real
 * library: only the members this app calls. It loads nothing, contacts nothing and stays an
 * empty slot in the layout.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The request is ignored here; the library's AdView starts loading an ad with it.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
