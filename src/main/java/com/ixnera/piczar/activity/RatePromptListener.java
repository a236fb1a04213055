/*
 * Dialog button callback that logs a rating event and then asks the user to rate. "Sure" goes to
 * RatePromptAcceptListener, and "Never" goes to RatePromptDeclineListener, which stores
 * can_ask_to_rate as false. "Later" has no handler and only closes the dialog.
 */
package com.ixnera.piczar.activity;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.RatingEvent;

class RatePromptListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    final FavImagePreview preview;

    RatePromptListener(FavImagePreview preview) {
        this.preview = preview;

    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        Answers.getInstance().logRating(new RatingEvent());
        new com.afollestad.materialdialogs.MaterialDialog.Builder(preview)
                .content("Oh! That's great!! \nWould you please take a moment to rate us?")
                .positiveText("Sure").negativeText("Later").neutralText("Never").onPositive(new RatePromptAcceptListener(this)).onNeutral(new RatePromptDeclineListener(this)).show();
    }

}
