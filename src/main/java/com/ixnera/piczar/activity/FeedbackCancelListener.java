package com.ixnera.piczar.activity;

/**
 * Closes the feedback dialog without sending anything; whatever was typed into the form is
 * dropped.
 */
class FeedbackCancelListener implements com.afollestad.materialdialogs.y {

    final FeedbackDialogListener feedbackListener;

    FeedbackCancelListener(FeedbackDialogListener feedbackListener) {
        this.feedbackListener = feedbackListener;
    }

    @Override
    public void a(com.afollestad.materialdialogs.j dialog, com.afollestad.materialdialogs.e which) {
        dialog.dismiss();
    }
}
