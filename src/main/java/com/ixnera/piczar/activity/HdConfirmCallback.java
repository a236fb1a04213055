/*
 * Runs when the user accepts the HD data warning from MainActivity's menu: it stores HD as true
 * and checks the menu item, so preference and check mark change together and only on confirmation.
 */
package com.ixnera.piczar.activity;

import android.preference.PreferenceManager;
import android.view.MenuItem;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class HdConfirmCallback implements MaterialDialog.SingleButtonCallback {
    private final MainActivity activity;
    private final MenuItem item;

    HdConfirmCallback(MainActivity mainActivity, MenuItem menuItem){
        this.activity=mainActivity;
        this.item=menuItem;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("HD", true).apply();
        item.setChecked(true);
    }
}
