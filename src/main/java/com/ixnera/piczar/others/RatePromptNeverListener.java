/*
 * Handles Never in the rate-us dialog by storing can_ask_to_rate as false, the same flag
 * RateNeverListener sets, but it logs no analytics event.
 */
package com.ixnera.piczar.others;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class RatePromptNeverListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    final RatePromptListener ratePromptListener;

    RatePromptNeverListener(RatePromptListener ratePromptListener) {
        this.ratePromptListener = ratePromptListener;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction a) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ratePromptListener.fragment.context).edit();
        editor.putBoolean("can_ask_to_rate", false).apply();
    }
}
