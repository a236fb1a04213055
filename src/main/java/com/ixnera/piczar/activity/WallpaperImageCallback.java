package com.ixnera.piczar.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.a.a.aq;
import com.a.a.bi;

/**
 * Hands the bitmap to a worker thread that saves it as a wallpaper file.
 */
class WallpaperImageCallback implements bi {

    final FavImagePreview preview;

    WallpaperImageCallback(FavImagePreview preview) {
        this.preview = preview;
    }

    @Override
    public void a(final Bitmap bitmap, aq loadedFrom) {

        new Thread(new WallpaperSaveRunnable(this, bitmap)).start();
    }

    @Override
    public void a(Drawable errorDrawable) {
        preview.waitDialog.dismiss();
        Toast.makeText(preview, "Task Failed - Check your Connection", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void b(Drawable placeHolderDrawable) {
    }
}
