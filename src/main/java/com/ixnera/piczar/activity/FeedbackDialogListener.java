package com.ixnera.piczar.activity;

import com.ixnera.piczar.R;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

/**
 * Logs FEEDBACK and opens the form from R.layout.feedback. The submit and cancel listeners reach
 * the preview activity through this object's parent.
 */
class FeedbackDialogListener implements com.afollestad.materialdialogs.y {

    final RateLaterListener rateLaterListener;

    FeedbackDialogListener(RateLaterListener rateLaterListener) {
        this.rateLaterListener = rateLaterListener;
    }
    @Override
    public void a(com.afollestad.materialdialogs.j dialog, com.afollestad.materialdialogs.e which) {

        Answers.getInstance().logCustom(new CustomEvent("FEEDBACK"));
        new com.afollestad.materialdialogs.o(rateLaterListener.preview).a("Help Us Improve")
                .a(R.layout.feedback, true)
                .c("Send")
                .b(false)
                .e("Cancel")
                .b(new FeedbackCancelListener(this))
                .a(new FeedbackSubmitListener(this))
                .c();
    }
}
