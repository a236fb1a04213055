package com.ixnera.piczar.others;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.RatingEvent;

/**
 * "Yes" on the enjoyment prompt. Logs a rating event and asks for a rating. "Sure" goes to
 * RateNowListener and "Never" turns prompts off.
 */
class RatePromptListener implements com.afollestad.materialdialogs.y {
    final ImagePreviewFragment fragment;

    RatePromptListener(ImagePreviewFragment imagePreviewFragment) {
        this.fragment = imagePreviewFragment;
    }

    @Override
    public void a(com.afollestad.materialdialogs.j dialog, com.afollestad.materialdialogs.e action) {
        Answers.getInstance().logRating(new RatingEvent());
        new com.afollestad.materialdialogs.o(fragment.context).
                b("Oh! That's great!! \nWould you please take a moment to rate us?").
                c("Sure").
                e("Later").
                d("Never").
                a(new RateNowListener(RatePromptListener.this)).
                c(new RatePromptNeverListener(RatePromptListener.this)).c();
    }
}
