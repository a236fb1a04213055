/*
 * Dialog button callback that logs a RATE_LATER event and then asks whether the user has a
 * problem. Agreeing opens the feedback form through FeedbackDialogListener, and "Never" goes to
 * RateNeverListener. "Later" has no callback, so that dialog simply closes.
 */
package com.ixnera.piczar.activity;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

class RateLaterListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    final FavImagePreview preview;

    RateLaterListener(FavImagePreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {

        Answers.getInstance().logCustom(new CustomEvent("RATE_LATER"));
        new com.afollestad.materialdialogs.MaterialDialog.Builder(preview)
                .content("Are you experiencing some kind of problem? Let me help you with that.\nPlease consider leaving a feedback")
                .positiveText("OK, Sure")
                .negativeText("Later")
                .neutralText("Never")
                .onPositive(new FeedbackDialogListener(this))
                .onNeutral(new RateNeverListener(this)).show();
        return;
    }

}
