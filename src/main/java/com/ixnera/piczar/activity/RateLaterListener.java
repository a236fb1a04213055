package com.ixnera.piczar.activity;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

/**
 * Logs RATE_LATER and opens a follow-up dialog wired to FeedbackDialogListener and
 * RateNeverListener. Both reach the preview activity through this object.
 */
class RateLaterListener implements com.afollestad.materialdialogs.y {

    final FavImagePreview preview;

    RateLaterListener(FavImagePreview preview) {
        this.preview = preview;
    }

    @Override
    public void a(com.afollestad.materialdialogs.j dialog, com.afollestad.materialdialogs.e which) {

        Answers.getInstance().logCustom(new CustomEvent("RATE_LATER"));
        new com.afollestad.materialdialogs.o(preview)
                .b("Are you experiencing some kind of problem? Let me help you with that.\nPlease consider leaving a feedback")
                .c("OK, Sure")
                .e("Later")
                .d("Never")
                .a(new FeedbackDialogListener(this))
                .c(new RateNeverListener(this)).c();
        return;
    }

}
