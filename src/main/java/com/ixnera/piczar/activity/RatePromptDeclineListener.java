/*
 * Neutral "Never" callback of the rate-us dialog built in RatePromptListener. It stores
 * can_ask_to_rate as false in the default shared preferences, the same flag RateNeverListener
 * sets, but logs no event.
 */
package com.ixnera.piczar.activity;

import android.preference.PreferenceManager;

class RatePromptDeclineListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    final RatePromptListener rateListener;

    RatePromptDeclineListener(RatePromptListener rateListener) {
        this.rateListener = rateListener;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        PreferenceManager.getDefaultSharedPreferences(rateListener.preview).edit().putBoolean("can_ask_to_rate", false).apply();
    }
}
