package com.ixnera.piczar.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the photographer's profile in a browser. A favourite keeps only its image URLs, so with no
 * profile address this does nothing.
 */
class UserClickListener implements View.OnClickListener {

    final FavImagePreview preview;

    UserClickListener(FavImagePreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        if (preview.urls.getProfileUrl() != null) {
            preview.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(preview.urls.getProfileUrl())));
        }
    }
}
