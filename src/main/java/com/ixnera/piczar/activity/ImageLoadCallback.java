package com.ixnera.piczar.activity;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Toast;

/**
 * Both methods hide the preview's progress bar. Only a() reveals the action button, while b()
 * shows a connection toast instead.
 */
class ImageLoadCallback implements com.a.a.m {

    final FavImagePreview preview;
    final FloatingActionButton button;

    ImageLoadCallback(FavImagePreview preview, FloatingActionButton button) {
        this.preview = preview;
        this.button = button;
    }

    @Override
    public void a() {
        preview.progressBar.setVisibility(View.GONE);
        button.setVisibility(View.VISIBLE);
    }

    @Override
    public void b() {
        Toast.makeText(preview, "Failed - Check your Connection", Toast.LENGTH_SHORT).show();
        preview.progressBar.setVisibility(View.GONE);
    }
}
