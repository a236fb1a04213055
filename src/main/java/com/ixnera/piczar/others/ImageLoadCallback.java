/*
 * Picasso callback for the on-screen image. Both outcomes hide the spinner, but only a successful
 * load reveals the favorite button, so an image that failed to load cannot be favorited; a failure
 * also shows a connection toast.
 */
package com.ixnera.piczar.others;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Toast;

class ImageLoadCallback implements com.squareup.picasso.Callback {
    final ImagePreviewFragment fragment;
    final FloatingActionButton fab;

    ImageLoadCallback(ImagePreviewFragment fragment, FloatingActionButton fab) {
        this.fragment = fragment;
        this.fab = fab;
    }

    @Override
    public void onSuccess() {
        fragment.progressBar.setVisibility(View.GONE);
        fab.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {
        Toast.makeText(fragment.context, "Failed - Check your Connection", Toast.LENGTH_SHORT).show();
        fragment.progressBar.setVisibility(View.GONE);
    }
}
