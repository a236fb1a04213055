/*
 * Click handler that opens one fixed web page in whichever app the system resolves for an
 * ACTION_VIEW intent, started from the main activity held since construction.
 */
package com.ixnera.piczar.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the developer's other apps page in a browser.
 */
class MoreAppsClickListener implements View.OnClickListener {
    private final MainActivity activity;

    MoreAppsClickListener(MainActivity mainActivity){
        this.activity=mainActivity;
    }
    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://store.example/developer")));
    }
}
