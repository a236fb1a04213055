/*
 * Handles Never in the feedback offer. It logs RATE_NEVER and stores can_ask_to_rate as false,
 * which the fragment checks before opening the enjoyment prompt, so the prompt no longer appears.
 */
package com.ixnera.piczar.others;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

class RateNeverListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    final RateLaterListener rateLaterListener;

    RateNeverListener(RateLaterListener rateLaterListener) {
        this.rateLaterListener = rateLaterListener;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog d, com.afollestad.materialdialogs.DialogAction w) {
        Answers.getInstance().logCustom(new CustomEvent("RATE_NEVER"));
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(rateLaterListener.fragment.context).edit();
        // apply updates the in-memory value at once and writes to disk in the background, so the
        // next page created already sees false.
        editor.putBoolean("can_ask_to_rate", false).apply();
    }
}
