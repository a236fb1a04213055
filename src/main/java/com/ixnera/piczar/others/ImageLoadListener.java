package com.ixnera.piczar.others;

import com.ixnera.piczar.activity.MainActivity;

/**
 * Result of one favourite cell's load. A failure shows the shared toast; the cell keeps the error
 * icon.
 */
class ImageLoadListener implements com.squareup.picasso.Callback {
    final FavoritesAdapter adapter;

    ImageLoadListener(FavoritesAdapter adapter) {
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
