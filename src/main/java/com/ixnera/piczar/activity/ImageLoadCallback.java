package com.ixnera.piczar.activity;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Toast;

/**
 * Both methods hide the preview's progress bar. Only onSuccess() reveals the action button, while onError()
 * shows a connection toast instead.
 */
class ImageLoadCallback implements com.squareup.picasso.Callback {

    final FavImagePreview preview;
    final FloatingActionButton button;

    ImageLoadCallback(FavImagePreview preview, FloatingActionButton button) {
        this.preview = preview;
        this.button = button;
    }

    @Override
    public void onSuccess() {
        preview.progressBar.setVisibility(View.GONE);
        button.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {
        Toast.makeText(preview, "Failed - Check your Connection", Toast.LENGTH_SHORT).show();
        preview.progressBar.setVisibility(View.GONE);
    }
}
