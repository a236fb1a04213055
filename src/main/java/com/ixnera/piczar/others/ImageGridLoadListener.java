package com.ixnera.piczar.others;

import com.ixnera.piczar.activity.MainActivity;

/**
 * Result of one grid cell's load. A failure shows the shared toast; the cell keeps the error icon.
 */
class ImageGridLoadListener implements com.squareup.picasso.Callback {
    final ImageGridAdapter adapter;

    ImageGridLoadListener(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
        MainActivity.toast.setText("Check your connection");
        MainActivity.toast.show();
    }
}
