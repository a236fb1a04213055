/*
 * Opens the feedback form after the user agrees in the follow-up dialog. The form turns
 * auto-dismiss off so that FeedbackSubmitListener can keep it open while showing validation
 * errors. For the same reason, FeedbackCancelListener dismisses it itself. The activity is reached
 * through rateLaterListener.preview.
 */
package com.ixnera.piczar.activity;

import com.ixnera.piczar.R;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

class FeedbackDialogListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    final RateLaterListener rateLaterListener;

    FeedbackDialogListener(RateLaterListener rateLaterListener) {
        this.rateLaterListener = rateLaterListener;
    }
    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {

        Answers.getInstance().logCustom(new CustomEvent("FEEDBACK"));
        new com.afollestad.materialdialogs.MaterialDialog.Builder(rateLaterListener.preview).title("Help Us Improve")
                .customView(R.layout.feedback, true)
                .positiveText("Send")
                .autoDismiss(false)
                .negativeText("Cancel")
                .onNegative(new FeedbackCancelListener(this))
                .onPositive(new FeedbackSubmitListener(this))
                .show();
    }
}
