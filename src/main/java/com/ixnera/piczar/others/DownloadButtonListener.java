/*
 * Handles the Download button of an image preview. It shows the wait dialog and an interstitial ad
 * if one is loaded, then stores a fresh download target in the fragment's shared static field. If
 * storage write access is already granted, the bitmap load starts here; otherwise the fragment's
 * permission callback for code 2 starts it.
 */
package com.ixnera.piczar.others;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import com.ixnera.piczar.activity.MainActivity;

class DownloadButtonListener implements View.OnClickListener {
    final ImagePreviewFragment fragment;

    DownloadButtonListener(ImagePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.progressDialog.show();
        if (MainActivity.interstitialAd.isLoaded()) {
            MainActivity.interstitialAd.show();
        }
        // Kept in a static field because Picasso holds only a weak reference to a Target, so a
        // local one could be collected before the bitmap arrives.
        ImagePreviewFragment.pendingTarget = fragment.createDownloadTarget();
        // Without WRITE_EXTERNAL_STORAGE, which saving into Pictures needs, it requests the storage
        // permissions with code 2. The download continues in the fragment's permission result.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(fragment.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            fragment.requestPermissions(
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    2);

        } else {
            if (MainActivity.interstitialAd.isLoaded()) {
                MainActivity.interstitialAd.show();
            }
            // Loads imageUrl, the full-resolution address, not the preview loadUrl;
            // DownloadLoadCallback saves the bitmap when it arrives.
            com.squareup.picasso.Picasso.with(fragment.context).load(fragment.imageUrl).into(ImagePreviewFragment.pendingTarget);
        }
    }
}
