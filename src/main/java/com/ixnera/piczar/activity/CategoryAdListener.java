package com.ixnera.piczar.activity;

import android.view.View;

import com.google.android.gms.ads.AdView;

/**
 * Banner listener for CategoryActivity. It shows the ad on onAdLoaded() and removes it from the
 * layout on onAdFailedToLoad(int).
 */
class CategoryAdListener extends com.google.android.gms.ads.AdListener {
    private final CategoryActivity activity;
    private final AdView adView;

    CategoryAdListener(CategoryActivity categoryActivity, AdView adView){
        this.activity=categoryActivity;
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
