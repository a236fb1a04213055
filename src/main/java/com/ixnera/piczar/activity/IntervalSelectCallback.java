/*
 * Applies an entry picked in the interval chooser opened by IntervalDialogCallback, reaching the
 * activity through that owner. Positions 0 to 4 store an interval with time_enabled true and
 * schedule the alarm; any other position cancels the alarm and stores 0 and false. It behaves
 * exactly like MainIntervalSelectCallback.
 */
package com.ixnera.piczar.activity;

import android.preference.PreferenceManager;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixnera.piczar.others.Alarm;

class IntervalSelectCallback implements MaterialDialog.ListCallbackSingleChoice {
    final IntervalDialogCallback owner;

    IntervalSelectCallback(IntervalDialogCallback dialogCallback){
        this.owner=dialogCallback;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text){
        long selectedInterval;
        Boolean isEnabled;
        // Example: position 2 gives 21600000 ms (6 hours) with enabled true, while position 5
        // falls to the default branch.
        switch(position){
            case 0: selectedInterval = 1800000; isEnabled = true;
                break;
            case 1: selectedInterval = 3600000; isEnabled = true;
                break;
            case 2: selectedInterval = 21600000; isEnabled = true;
                break;
            case 3: selectedInterval = 43200000; isEnabled = true;
                break;
            case 4: selectedInterval = 86400000; isEnabled = true;
                break;
            default: selectedInterval = 0; isEnabled = false;
                // The disabling path writes its values and returns early, so no alarm is scheduled
                // and no favorites warning appears.
                new Alarm().cancelAlarm(owner.activity);
                PreferenceManager.getDefaultSharedPreferences(owner.activity).edit()
                        .putLong("interval", selectedInterval)
                        .putBoolean("time_enabled", isEnabled)
                        .apply();
                return true;
        }
        // apply updates the in-memory preferences at once and writes to disk later, so reads of
        // these keys after this point in the process see the new values.
        PreferenceManager.getDefaultSharedPreferences(owner.activity).edit()
                .putLong("interval", selectedInterval)
                .putBoolean("time_enabled", isEnabled)
                .apply();
        new Alarm().scheduleAlarm(owner.activity);
        // The warning only informs; the alarm stays scheduled even when both favorite lists are
        // empty.
        if(MainActivity.favoriteImages.size()==0 && MainActivity.favoriteCollections.size()==0)
            new MaterialDialog.Builder(owner.activity)
                    .content("No favorite image or collection found. Please add some images/collection as favorite to use this feature")
                    .positiveText("Ok").show();
        return true;
    }
}
