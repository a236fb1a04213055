/*
 * Opens ImagePreview for a tapped grid tile. The adapter's whole PhotoCollection goes in as
 * "response" and the tile's index as "position", so the preview receives every photo loaded so
 * far, not just one.
 */
package com.ixnera.piczar.others;

import android.content.Intent;
import android.view.View;

import com.ixnera.piczar.activity.ImagePreview;

class ImageClickListener implements View.OnClickListener {

    final ImageGridAdapter adapter;
    final int position;

    ImageClickListener(ImageGridAdapter a, int p) {
        adapter = a;
        position = p;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ImagePreview.class);
        intent.putExtra("response", adapter.response);
        intent.putExtra("position", position);
        adapter.context.startActivity(intent);
    }
}
