package com.ixnera.piczar.activity;

import android.view.View;

import com.google.android.gms.ads.AdView;

/**
 * Banner listener for CategoryActivity. It shows the ad on a() and removes it from the layout on
 * a(int).
 */
class CategoryAdListener extends com.google.android.gms.ads.a_2 {
    private final CategoryActivity activity;
    private final AdView adView;

    CategoryAdListener(CategoryActivity categoryActivity, AdView adView){
        this.activity=categoryActivity;
        this.adView=adView;
    }

    @Override
    public void a() {
        super.a();
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(int i) {
        super.a(i);
        adView.setVisibility(View.GONE);
    }
}
