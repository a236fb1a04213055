/*
 * Click handler that starts an ACTION_VIEW intent for the photo source's home page from the
 * FavImagePreview it holds; the clicked view is ignored.
 */
package com.ixnera.piczar.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the photo source, Unsplash, in a browser.
 */
class LinkClickListener implements View.OnClickListener {

    final FavImagePreview preview;

    LinkClickListener(FavImagePreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        preview.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://unsplash.com")));
    }
}
