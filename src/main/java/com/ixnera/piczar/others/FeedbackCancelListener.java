package com.ixnera.piczar.others;

/**
 * Cancel in the feedback form. Dismisses explicitly and sends nothing.
 */
class FeedbackCancelListener implements com.afollestad.materialdialogs.y {

    final FeedbackDialogListener feedbackDialogListener;

    FeedbackCancelListener(FeedbackDialogListener feedbackDialogListener) {
        this.feedbackDialogListener = feedbackDialogListener;
    }

    @Override
    public void a(com.afollestad.materialdialogs.j dialog, com.afollestad.materialdialogs.e d) {
        dialog.dismiss();
    }
}
