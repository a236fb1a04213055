/*
 * Positive-button callback of the first-time auto wallpaper explanation in MainActivity: it works
 * out which interval is stored, opens the interval chooser with that entry checked, and hands the
 * user's pick to IntervalSelectCallback.
 */
package com.ixnera.piczar.activity;

import android.preference.PreferenceManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixnera.piczar.R;

class IntervalDialogCallback implements MaterialDialog.SingleButtonCallback {
    final MainActivity activity;

    IntervalDialogCallback(MainActivity mainActivity){
        this.activity=mainActivity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // Same table as MainActivity uses: 1800000 ms maps to 0 up through 86400000 ms to 4, and
        // anything else, including the default 0 when no interval is stored, maps to 5, the entry
        // that turns the feature off.
        int index=0;
        switch((int) PreferenceManager.getDefaultSharedPreferences(activity).getLong("interval", 0)){
            case 1800000:
                index = 0;
                break;
            case 3600000:
                index = 1;
                break;
            case 21600000:
                index = 2;
                break;
            case 43200000:
                index = 3;
                break;
            case 86400000:
                index = 4;
                break;
            default:
                index = 5;
                break;
        }
        new MaterialDialog.Builder(activity).title("Choose an interval")
                .items(R.array.time)
                .itemsCallbackSingleChoice(index, new IntervalSelectCallback(this))
                .positiveText("Set")
                .negativeText("Cancel")
                .show();
    }
}
