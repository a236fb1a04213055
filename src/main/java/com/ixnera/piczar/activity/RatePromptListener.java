package com.ixnera.piczar.activity;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.RatingEvent;

/**
 * Logs a rating event and opens a second dialog asking the user to rate. Its decline listener
 * stores can_ask_to_rate=false.
 */
class RatePromptListener implements com.afollestad.materialdialogs.y {

    final FavImagePreview preview;

    RatePromptListener(FavImagePreview preview) {
        this.preview = preview;

    }

    @Override
    public void a(com.afollestad.materialdialogs.j dialog, com.afollestad.materialdialogs.e which) {
        Answers.getInstance().logRating(new RatingEvent());
        new com.afollestad.materialdialogs.o(preview)
                .b("Oh! That's great!! \nWould you please take a moment to rate us?")
                .c("Sure").e("Later").d("Never").a(new RatePromptAcceptListener(this)).c(new RatePromptDeclineListener(this)).c();
    }

}
