/*
 * Click handler that opens the Photo's profile address, starting the intent through the held
 * ImagePreviewFragment.
 */
package com.ixnera.piczar.others;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixnera.piczar.model.Photo;

/**
 * Opens the photographer's profile in a browser.
 */
class UserClickListener implements View.OnClickListener {
    final ImagePreviewFragment fragment;
    final Photo photo;

    UserClickListener(ImagePreviewFragment fragment, Photo photo) {
        this.fragment = fragment;
        this.photo = photo;
    }

    @Override
    public void onClick(View v) {
        // The address is read from the photo on each tap, not copied when the listener is built.
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(photo.getProfileUrl())));
    }
}
