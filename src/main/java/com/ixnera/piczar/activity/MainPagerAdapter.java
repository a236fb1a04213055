/*
 * Supplies MainActivity's seven tabs: page 0 a collection list, pages 1 to 3 a MainFragment given
 * its own position, 4 favorites, 5 favorite collections and 6 search, each with a fixed tab title.
 */
package com.ixnera.piczar.activity;

import android.support.v4.app.FragmentPagerAdapter;

import com.ixnera.piczar.others.CategoryListFragment;
import com.ixnera.piczar.others.CollectionFragment;
import com.ixnera.piczar.others.FavoritesFragment;
import com.ixnera.piczar.others.MainFragment;
import com.ixnera.piczar.others.SearchFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private final MainActivity activity;
    public MainPagerAdapter(MainActivity mainActivity, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.activity=mainActivity;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int i) {
        // Positions 1, 2 and 3 pass the position on so one fragment class serves three tabs; any
        // position outside 0 to 6 falls back to newInstance(1).
        switch(i){
            case 0:{
                return new CollectionFragment();
            }
            case 1:{
                return MainFragment.newInstance(i);
            }
            case 2:{
                return MainFragment.newInstance(i);
            }
            case 3:{
                return MainFragment.newInstance(i);
            }
            case 4:{
                return new FavoritesFragment();
            }
            case 5:{
                return new CategoryListFragment();
            }
            case 6:{
                return new SearchFragment();
            }
            default: return MainFragment.newInstance(1);
        }
    }

    @Override
    public int getCount() {
        // Must stay in step with getItem and getPageTitle; SearchPageChangeListener also relies on
        // search being position 6.
        return 7;
    }

    @Override
    public CharSequence getPageTitle(int position){
        switch (position) {
            case 0:
                return "Collections";
            case 1:
                return "Latest";
            case 2:
                return "Curated";
            case 3:
                return "Popular";
            case 4:
                return "Favorites";
            case 5:
                return "Favorite Collections";
            case 6:
                return "Search";
        }
        // Positions outside 0 to 6 get no title.
        return null;
    }
}
