/*
 * Click handler that opens one fixed profile page: each tap starts a new ACTION_VIEW intent from
 * the held main activity, whatever view was clicked.
 */
package com.ixnera.piczar.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the LinkedIn page in a browser.
 */
class LinkedInClickListener implements View.OnClickListener {
    private final MainActivity activity;

    LinkedInClickListener(MainActivity mainActivity){
        this.activity=mainActivity;
    }
    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://linkedin.example/wallpapers")));
    }
}
