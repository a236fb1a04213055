/*
 * Picasso Target for the download action. A loaded bitmap goes to a new DownloadSaveRunnable
 * thread, so JPEG encoding and file writing stay off the main thread. A failed load closes the
 * preview's wait dialog and shows a toast.
 */
package com.ixnera.piczar.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class DownloadImageCallback implements Target {

    final FavImagePreview preview;

    DownloadImageCallback(FavImagePreview preview) {
        this.preview = preview;
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {

        new Thread(new DownloadSaveRunnable(this, bitmap)).start();
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        preview.waitDialog.dismiss();
        Toast.makeText(preview, "Download Failed - Check your Connection", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }

}
