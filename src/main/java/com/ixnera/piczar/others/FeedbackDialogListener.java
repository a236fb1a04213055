package com.ixnera.piczar.others;

import com.ixnera.piczar.R;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

/**
 * "OK, Sure" in the feedback offer opens the R.layout.feedback form.
 */
class FeedbackDialogListener implements com.afollestad.materialdialogs.y {

    final RateLaterListener rateLaterListener;

    FeedbackDialogListener(RateLaterListener rateLaterListener) {
        this.rateLaterListener = rateLaterListener;
    }

    @Override
    public void a(com.afollestad.materialdialogs.j d, com.afollestad.materialdialogs.e w) {
        Answers.getInstance().logCustom(new CustomEvent("FEEDBACK"));
        // Send does not always close the form. FeedbackSubmitListener dismisses it only when both
        // fields are filled, and Cancel dismisses it explicitly.
        new com.afollestad.materialdialogs.o(rateLaterListener.fragment.context)
                .a("Help Us Improve")
                .a(R.layout.feedback, true)
                .c("Send")
                .b(false)
                .e("Cancel")
                .b(new FeedbackCancelListener(this))
                .a(new FeedbackSubmitListener(FeedbackDialogListener.this)).c();
    }
}
