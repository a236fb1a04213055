package com.ixnera.piczar.activity;

import android.view.View;

import com.afollestad.materialdialogs.o;
import com.ixnera.piczar.R;

/**
 * Shows the text from R.string.disclaimer.
 */
class DisclaimerClickListener implements View.OnClickListener {
    private final MainActivity activity;

    DisclaimerClickListener(MainActivity mainActivity){
        this.activity=mainActivity;
    }
    @Override
    public void onClick(View v) {
        new o(activity).a("Disclaimer")
                .b(activity.getString(R.string.disclaimer)).c("Dismiss").c();
    }
}
