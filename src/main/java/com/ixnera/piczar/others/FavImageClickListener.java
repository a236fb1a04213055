/*
 * Opens FavImagePreview for a tapped favorite. The URL chosen by FavoritesAdapter goes in as
 * "p_url" and the Photo holding all four sizes as "urls", and the activity is started from the
 * adapter's context.
 */
package com.ixnera.piczar.others;

import android.content.Intent;
import android.view.View;

import com.ixnera.piczar.activity.FavImagePreview;
import com.ixnera.piczar.model.Photo;

class FavImageClickListener implements View.OnClickListener {

    final FavoritesAdapter adapter;
    final String url;
    final Photo photo;

    FavImageClickListener(FavoritesAdapter a, String su, Photo p) {
        adapter = a;
        url = su;
        photo = p;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, FavImagePreview.class);
        intent.putExtra("p_url", url);
        intent.putExtra("urls", photo);
        adapter.context.startActivity(intent);
    }
}
