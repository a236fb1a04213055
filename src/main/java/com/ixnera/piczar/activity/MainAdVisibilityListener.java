/*
 * Keeps MainActivity's banner visible only after an ad has loaded; a failed load sets it GONE so
 * it takes no space in the layout.
 */
package com.ixnera.piczar.activity;

import android.view.View;

import com.google.android.gms.ads.AdView;

class MainAdVisibilityListener extends com.google.android.gms.ads.AdListener {
    private final MainActivity activity;
    private final AdView adView;

    MainAdVisibilityListener(MainActivity mainActivity, AdView adView){
        this.activity=mainActivity;
        this.adView=adView;
    }
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        adView.setVisibility(View.GONE);
    }
}
