/*
 * Starts the set-as-wallpaper action. It stores a new wallpaper Target in the static
 * FavImagePreview.loadTarget and shows the wait dialog. It then either loads the image with
 * Picasso into that target or first requests read permission with code 1. The static field keeps
 * the target strongly reachable, since Picasso holds targets weakly.
 */
package com.ixnera.piczar.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.squareup.picasso.Picasso;

class WallpaperClickListener implements View.OnClickListener {

    final FavImagePreview preview;

    WallpaperClickListener(FavImagePreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        FavImagePreview.loadTarget = preview.createWallpaperTarget();
        preview.waitDialog.show();
        // Without the storage permission, ask for it first; the load then happens after the result
        if (ContextCompat.checkSelfPermission(preview, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(preview, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            if (MainActivity.interstitialAd.isLoaded()) MainActivity.interstitialAd.show();
            preview.waitDialog.show();
            Picasso.with(preview).load(preview.imageUrl).into(FavImagePreview.loadTarget);
        }
    }
}
