/*
 * Handles "Never" in the follow-up dialog. It logs RATE_NEVER and stores can_ask_to_rate as false
 * in the default shared preferences. apply saves in the background, so the click is not blocked by
 * disk I/O.
 */
package com.ixnera.piczar.activity;

import android.preference.PreferenceManager;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

class RateNeverListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    final RateLaterListener rateLaterListener;

    RateNeverListener(RateLaterListener rateLaterListener) {
        this.rateLaterListener = rateLaterListener;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        Answers.getInstance().logCustom(new CustomEvent("RATE_NEVER"));
        PreferenceManager.getDefaultSharedPreferences(rateLaterListener.preview).edit().putBoolean("can_ask_to_rate", false).apply();
    }
}
