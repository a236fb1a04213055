/*
 * Runs when the user answers No to the enjoyment prompt. It logs RATE_LATER and offers a feedback
 * dialog: OK opens the feedback form, Never turns off future rating prompts, and Later has no
 * listener, so it only closes the dialog.
 */
package com.ixnera.piczar.others;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

class RateLaterListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    final ImagePreviewFragment fragment;

    RateLaterListener(ImagePreviewFragment imagePreviewFragment) {
        this.fragment = imagePreviewFragment;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
        Answers.getInstance().logCustom(new CustomEvent("RATE_LATER"));
        new com.afollestad.materialdialogs.MaterialDialog.Builder(fragment.context).
                content("Are you experiencing some kind of problem? Let me help you with that.\nPlease consider leaving a feedback").
                positiveText("OK, Sure").
                negativeText("Later").
                neutralText("Never").
                onPositive(new FeedbackDialogListener(this)).
                onNeutral(new RateNeverListener(this)).show();
    }


}
