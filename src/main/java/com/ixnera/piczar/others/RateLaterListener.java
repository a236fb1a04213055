package com.ixnera.piczar.others;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

/**
 * Handles "No" on the enjoyment prompt. It logs RATE_LATER and offers feedback. "Never" turns
 * prompts off, and "Later" has no listener here.
 */
class RateLaterListener implements com.afollestad.materialdialogs.y {
    final ImagePreviewFragment fragment;

    RateLaterListener(ImagePreviewFragment imagePreviewFragment) {
        this.fragment = imagePreviewFragment;
    }

    @Override
    public void a(com.afollestad.materialdialogs.j dialog, com.afollestad.materialdialogs.e action) {
        Answers.getInstance().logCustom(new CustomEvent("RATE_LATER"));
        new com.afollestad.materialdialogs.o(fragment.context).
                b("Are you experiencing some kind of problem? Let me help you with that.\nPlease consider leaving a feedback").
                c("OK, Sure").
                e("Later").
                d("Never").
                a(new FeedbackDialogListener(this)).
                c(new RateNeverListener(this)).c();
    }


}
