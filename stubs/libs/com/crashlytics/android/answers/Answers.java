// Stand-in for the Answers analytics kit, which no registry serves: each logged event goes to
// android.util.Log, nothing else.
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    private static void log(String kind, Object event) {
        Log.i("Answers", kind + " " + event);
    }

    public void logCustom(CustomEvent event) {
        log("custom", event);
    }

    public void logRating(RatingEvent event) {
        log("rating", event);
    }

    public void logShare(ShareEvent event) {
        log("share", event);
    }

    public void logSearch(SearchEvent event) {
        log("search", event);
    }
}
