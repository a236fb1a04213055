/*
 * Negative-button callback for the feedback form. That dialog turns auto-dismiss off, so this
 * callback has to close it explicitly.
 */
package com.ixnera.piczar.activity;

class FeedbackCancelListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    final FeedbackDialogListener feedbackListener;

    FeedbackCancelListener(FeedbackDialogListener feedbackListener) {
        this.feedbackListener = feedbackListener;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        dialog.dismiss();
    }
}
