/*
 * Shows MainActivity's search view only while the pager is on position 6, the Search tab of
 * MainPagerAdapter, and hides it on every other page; the scroll callbacks do nothing.
 */
package com.ixnera.piczar.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixnera.piczar.R;

class SearchPageChangeListener implements ViewPager.OnPageChangeListener {
    private final MainActivity activity;

    SearchPageChangeListener(MainActivity mainActivity){
        this.activity=mainActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Reordering the tabs in MainPagerAdapter requires changing this index too.
        if(position==6){
            activity.findViewById(R.id.search).setVisibility(View.VISIBLE);
        }
        else{
            activity.findViewById(R.id.search).setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
