/*
 * Cancel callback for the feedback form. It closes the dialog itself, because that dialog is built
 * with auto-dismiss turned off.
 */
package com.ixnera.piczar.others;

class FeedbackCancelListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    final FeedbackDialogListener feedbackDialogListener;

    FeedbackCancelListener(FeedbackDialogListener feedbackDialogListener) {
        this.feedbackDialogListener = feedbackDialogListener;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction d) {
        dialog.dismiss();
    }
}
