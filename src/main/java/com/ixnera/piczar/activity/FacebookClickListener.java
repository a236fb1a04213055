/*
 * Click handler that opens one fixed web page by starting an ACTION_VIEW intent from the main
 * activity it holds; the system picks the viewing app.
 */
package com.ixnera.piczar.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the Facebook page in a browser.
 */
class FacebookClickListener implements View.OnClickListener {
    private final MainActivity activity;

    FacebookClickListener(MainActivity mainActivity){
        this.activity=mainActivity;
    }
    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://facebook.example/wallpapers")));
    }
}
