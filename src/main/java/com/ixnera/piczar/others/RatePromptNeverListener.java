package com.ixnera.piczar.others;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * "Never" in the rate request. Clears can_ask_to_rate so later previews skip the prompt. Unlike
 * RateNeverListener, it logs no event.
 */
class RatePromptNeverListener implements com.afollestad.materialdialogs.y {
    final RatePromptListener ratePromptListener;

    RatePromptNeverListener(RatePromptListener ratePromptListener) {
        this.ratePromptListener = ratePromptListener;
    }

    @Override
    public void a(com.afollestad.materialdialogs.j dialog, com.afollestad.materialdialogs.e a) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ratePromptListener.fragment.context).edit();
        editor.putBoolean("can_ask_to_rate", false).apply();
    }
}
