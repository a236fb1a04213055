/*
 * Runs when the user answers Yes to the enjoyment prompt. It logs a rating event and asks the user
 * to rate the app: Sure goes to RateNowListener, Never disables future prompts, and Later only
 * closes the dialog.
 */
package com.ixnera.piczar.others;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.RatingEvent;

class RatePromptListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    final ImagePreviewFragment fragment;

    RatePromptListener(ImagePreviewFragment imagePreviewFragment) {
        this.fragment = imagePreviewFragment;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
        Answers.getInstance().logRating(new RatingEvent());
        new com.afollestad.materialdialogs.MaterialDialog.Builder(fragment.context).
                content("Oh! That's great!! \nWould you please take a moment to rate us?").
                positiveText("Sure").
                negativeText("Later").
                neutralText("Never").
                onPositive(new RateNowListener(RatePromptListener.this)).
                onNeutral(new RatePromptNeverListener(RatePromptListener.this)).show();
    }
}
