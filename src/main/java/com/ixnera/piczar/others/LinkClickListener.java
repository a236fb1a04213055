/*
 * Click handler that starts an ACTION_VIEW intent for the photo source's home page through the
 * ImagePreviewFragment it holds, not through an activity reference.
 */
package com.ixnera.piczar.others;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the photo source, Unsplash, in a browser.
 */
class LinkClickListener implements View.OnClickListener {
    final ImagePreviewFragment fragment;

    LinkClickListener(ImagePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://unsplash.com")));
    }
}
