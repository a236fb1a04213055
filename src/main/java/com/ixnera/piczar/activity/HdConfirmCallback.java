package com.ixnera.piczar.activity;

import android.preference.PreferenceManager;
import android.view.MenuItem;

import com.afollestad.materialdialogs.e;
import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.y;

/**
 * The menu never sets HD to true directly. Turning it on goes through this callback.
 */
class HdConfirmCallback implements y {
    private final MainActivity activity;
    private final MenuItem item;

    HdConfirmCallback(MainActivity mainActivity, MenuItem menuItem){
        this.activity=mainActivity;
        this.item=menuItem;
    }

    @Override
    public void a(j dialog, e which) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("HD", true).apply();
        item.setChecked(true);
    }
}
