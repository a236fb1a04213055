/*
 * Applies the entry picked in the interval chooser that MainActivity opens straight from its menu
 * once the intro has been seen. Positions 0 to 4 store the interval in ms with time_enabled true,
 * then schedule the alarm and warn when there are no favorites; any other position cancels the
 * alarm and stores 0 and false.
 */
package com.ixnera.piczar.activity;

import android.preference.PreferenceManager;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixnera.piczar.others.Alarm;

class MainIntervalSelectCallback implements MaterialDialog.ListCallbackSingleChoice {
    private final MainActivity activity;

    MainIntervalSelectCallback(MainActivity mainActivity){
        this.activity=mainActivity;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        long selectedInterval;
        Boolean isEnabled;
        // Positions map to 1800000 ms (30 minutes), 3600000 (1 hour), 21600000 (6 hours), 43200000
        // (12 hours) and 86400000 (24 hours); these must equal the cases MainActivity uses to
        // preselect an entry, or the chooser would reopen on the last position.
        switch (position) {
            case 0:
                selectedInterval = 1800000;
                isEnabled = true;
                break;
            case 1:
                selectedInterval = 3600000;
                isEnabled = true;
                break;
            case 2:
                selectedInterval = 21600000;
                isEnabled = true;
                break;
            case 3:
                selectedInterval = 43200000;
                isEnabled = true;
                break;
            case 4:
                selectedInterval = 86400000;
                isEnabled = true;
                break;
            default:
                selectedInterval = 0;
                isEnabled = false;
                // Cancelling comes before the preference write, and the early return skips
                // scheduling and the favorites warning.
                new Alarm().cancelAlarm(activity);
                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                        .putLong("interval", selectedInterval)
                        .putBoolean("time_enabled", isEnabled)
                        .apply();
                return true;
        }
        // The preferences are applied before scheduleAlarm is called, so reads of interval and
        // time_enabled in this process after this line see the new choice.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putLong("interval", selectedInterval)
                .putBoolean("time_enabled", isEnabled)
                .apply();
        new Alarm().scheduleAlarm(activity);
        // Both static lists empty means nothing is favorited yet; the dialog only warns and the
        // alarm stays scheduled.
        if(MainActivity.favoriteImages.size()==0 && MainActivity.favoriteCollections.size()==0)
            new MaterialDialog.Builder(activity)
                    .content("No favorite image or collection found. Please add some images/collection as favorite to use this feature")
                    .positiveText("Ok").show();
        return true;
    }
}
