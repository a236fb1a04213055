/*
 * Opens a dialog showing the disclaimer text from string resources when its view is clicked;
 * MainActivity attaches it to a button in the about dialog.
 */
package com.ixnera.piczar.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixnera.piczar.R;

class DisclaimerClickListener implements View.OnClickListener {
    private final MainActivity activity;

    DisclaimerClickListener(MainActivity mainActivity){
        this.activity=mainActivity;
    }
    @Override
    public void onClick(View v) {
        new MaterialDialog.Builder(activity).title("Disclaimer")
                .content(activity.getString(R.string.disclaimer)).positiveText("Dismiss").show();
    }
}
