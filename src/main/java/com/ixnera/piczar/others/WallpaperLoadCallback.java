package com.ixnera.piczar.others;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.a.a.bi;

/**
 * Target for the full-size image when setting a wallpaper.
 */
class WallpaperLoadCallback implements bi {
    final ImagePreviewFragment fragment;

    WallpaperLoadCallback(ImagePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Bitmap bitmap, com.a.a.aq from) {
        // Saving runs on a new thread, and results return through mainHandler.
        new Thread(new WallpaperSaveTask(this, bitmap)).start();
    }

    @Override
    public void b(Drawable d) {
    }

    @Override
    public void a(Drawable d) {
        // A load failure closes the dialog and shows a connection toast.
        fragment.progressDialog.dismiss();
        Toast.makeText(fragment.context, "Task Failed - Check your Connection", Toast.LENGTH_SHORT).show();
    }
}
