package com.ixnera.piczar.others;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages fade out as they slide away from the centre, and are invisible once fully off screen.
 */
public class PreviewPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(Math.max(0f, 1 - Math.abs(position)));
    }
}
