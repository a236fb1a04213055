/*
 * Picasso target for the wallpaper action. A loaded bitmap goes to a new background thread that
 * writes it and launches the wallpaper screen; a failed load closes the wait dialog and shows a
 * connection toast.
 */
package com.ixnera.piczar.others;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.squareup.picasso.Target;

class WallpaperLoadCallback implements Target {
    final ImagePreviewFragment fragment;

    WallpaperLoadCallback(ImagePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, com.squareup.picasso.Picasso.LoadedFrom from) {
        new Thread(new WallpaperSaveTask(this, bitmap)).start();
    }

    @Override
    public void onPrepareLoad(Drawable d) {
    }

    @Override
    public void onBitmapFailed(Drawable d) {
        fragment.progressDialog.dismiss();
        Toast.makeText(fragment.context, "Task Failed - Check your Connection", Toast.LENGTH_SHORT).show();
    }
}
