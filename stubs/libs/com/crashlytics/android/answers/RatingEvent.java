// Stand-in for the Answers analytics kit, which no registry serves: a rating event.
package com.crashlytics.android.answers;

public class RatingEvent {
}
