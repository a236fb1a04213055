/*
 * Runs when the user agrees to leave feedback. It logs a FEEDBACK event and opens a form dialog
 * inflated from the feedback layout. It holds the RateLaterListener, which the submit listener
 * uses to reach the fragment and its context.
 */
package com.ixnera.piczar.others;

import com.ixnera.piczar.R;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

class FeedbackDialogListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    final RateLaterListener rateLaterListener;

    FeedbackDialogListener(RateLaterListener rateLaterListener) {
        this.rateLaterListener = rateLaterListener;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog d, com.afollestad.materialdialogs.DialogAction w) {
        Answers.getInstance().logCustom(new CustomEvent("FEEDBACK"));
        // Auto-dismiss is off, so Send leaves the form open when a field is blank; both button
        // listeners close the dialog themselves.
        new com.afollestad.materialdialogs.MaterialDialog.Builder(rateLaterListener.fragment.context)
                .title("Help Us Improve")
                .customView(R.layout.feedback, true)
                .positiveText("Send")
                .autoDismiss(false)
                .negativeText("Cancel")
                .onNegative(new FeedbackCancelListener(this))
                .onPositive(new FeedbackSubmitListener(FeedbackDialogListener.this)).show();
    }
}
