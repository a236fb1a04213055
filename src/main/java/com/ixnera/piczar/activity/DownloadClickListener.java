/*
 * Handles the download button on FavImagePreview. It shows the wait dialog and stores a fresh
 * download Target in the static FavImagePreview.loadTarget, which keeps it strongly reachable
 * because Picasso holds targets only weakly. It then either starts the Picasso load at once or
 * first asks for storage permissions.
 */
package com.ixnera.piczar.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.squareup.picasso.Picasso;

class DownloadClickListener implements View.OnClickListener {

    final FavImagePreview preview;

    DownloadClickListener(FavImagePreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        preview.waitDialog.show();
        if (MainActivity.interstitialAd.isLoaded()) MainActivity.interstitialAd.show();
        FavImagePreview.loadTarget = preview.createDownloadTarget();

        // Saving into the public Pictures folder needs the write permission as well.
        if (ContextCompat.checkSelfPermission(preview, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 2 sets this apart from the wallpaper request, which uses code 1. No
            // load starts in this branch.
            ActivityCompat.requestPermissions(preview, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        } else {
            if (MainActivity.interstitialAd.isLoaded()) MainActivity.interstitialAd.show();
            Picasso.with(preview).load(preview.imageUrl).into(FavImagePreview.loadTarget);
        }
    }
}
