/*
 * Picasso target for downloads. A loaded bitmap goes to a new background thread that writes it to
 * storage; a failed load closes the wait dialog and shows a connection toast.
 */
package com.ixnera.piczar.others;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.squareup.picasso.Target;

class DownloadLoadCallback implements Target {
    final ImagePreviewFragment fragment;

    DownloadLoadCallback(ImagePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, com.squareup.picasso.Picasso.LoadedFrom from) {
        // Encoding and writing the file run off the main thread, where Picasso delivers this
        // callback.
        new Thread(new DownloadSaveTask(this, bitmap)).start();
    }

    @Override
    public void onPrepareLoad(Drawable d) {
    }

    @Override
    public void onBitmapFailed(Drawable d) {
        fragment.progressDialog.dismiss();
        Toast.makeText(fragment.context, "Download Failed - Check your Connection", Toast.LENGTH_SHORT).show();
    }
}
