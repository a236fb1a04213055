/*
 * Runs on a worker thread. It writes the bitmap as a full-quality JPEG to a fixed file in the
 * app's external files directory, gets a media store URI for it, and starts the system flow to set
 * it as wallpaper. The outcome is posted to the main thread as WallpaperSuccessRunnable or
 * WallpaperFailureRunnable.
 */
package com.ixnera.piczar.others;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class WallpaperSaveTask implements Runnable {
    final WallpaperLoadCallback callback;
    final Bitmap bitmap;

    WallpaperSaveTask(WallpaperLoadCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // With a fixed name, each run overwrites the previous wallpaper file instead of adding new
        // ones.
        File file = new File(callback.fragment.context.getExternalFilesDir(null) + "/wallpaper.jpeg");
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
            WallpaperManager manager = WallpaperManager.getInstance(callback.fragment.context);
            Uri selectedImageUri = ImagePreviewFragment.getImageUri(callback.fragment.context, new File(callback.fragment.context.getExternalFilesDir(null) + "/wallpaper.jpeg"));
            // getCropAndSetWallpaperIntent exists from API 19; older versions fall back to a "Set
            // as" chooser built on ACTION_ATTACH_DATA.
            if (Build.VERSION.SDK_INT >= 19) {
                // getCropAndSetWallpaperIntent throws IllegalArgumentException for a URI it cannot
                // use, and the catch below reports that as a failure.
                Intent wallPickoffer = new Intent(manager.getCropAndSetWallpaperIntent(selectedImageUri));
                callback.fragment.startActivity(wallPickoffer);
            } else {
                Intent intent2 = new Intent(Intent.ACTION_ATTACH_DATA);
                intent2.setDataAndType(selectedImageUri, "image/*");
                intent2.putExtra("jpg", "image/*");
                Intent chooser = Intent.createChooser(intent2, "Set as");
                callback.fragment.startActivityForResult(chooser, 55);
            }
            // Success is posted as soon as the activity starts, before the user finishes cropping
            // or confirming.
            ImagePreviewFragment.mainHandler.post(new WallpaperSuccessRunnable(this));
        } catch (IOException | IllegalArgumentException e) {
            ImagePreviewFragment.mainHandler.post(new WallpaperFailureRunnable(this));
        }
    }
}
