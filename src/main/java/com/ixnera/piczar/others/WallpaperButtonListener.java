/*
 * Handles the Set Wallpaper button. It stores a fresh wallpaper target in the fragment's shared
 * static field and shows the wait dialog. With read storage access, it shows an interstitial ad if
 * one is loaded and loads the full-resolution image into the target. Without that access, it
 * requests the permission with code 1, and the fragment's result handler restarts the load.
 */
package com.ixnera.piczar.others;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import com.ixnera.piczar.activity.MainActivity;

class WallpaperButtonListener implements View.OnClickListener {
    final ImagePreviewFragment fragment;

    WallpaperButtonListener(ImagePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ImagePreviewFragment.pendingTarget = fragment.createWallpaperTarget();
        fragment.progressDialog.show();
        if (android.support.v4.content.ContextCompat.checkSelfPermission(fragment.context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            fragment.requestPermissions(
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    1);

        } else {
            if (MainActivity.interstitialAd.isLoaded()) {
                MainActivity.interstitialAd.show();
            }
            fragment.progressDialog.show();
            // WallpaperLoadCallback receives the bitmap and passes it to WallpaperSaveTask on a
            // new thread.
            com.squareup.picasso.Picasso.with(fragment.context).load(fragment.imageUrl).into(ImagePreviewFragment.pendingTarget);
        }
    }
}
