/*
 * Worker-thread step of setting a wallpaper. It writes the bitmap as a full-quality JPEG to
 * wallpaper.jpeg in the app's external files directory and turns that file into a Uri through
 * FavImagePreview.getMediaUri. It then starts a system activity to apply it. The outcome is
 * reported by posting WallpaperSuccessRunnable or WallpaperFailureRunnable to the preview's
 * handler.
 */
package com.ixnera.piczar.activity;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class WallpaperSaveRunnable implements Runnable {

    final WallpaperImageCallback parent;

    final Bitmap bitmap;

    WallpaperSaveRunnable(WallpaperImageCallback parent, Bitmap bitmap) {
        this.parent = parent;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // One fixed file name is reused, so each call overwrites the previous wallpaper image.
        File wallpaperFile = new File(parent.preview.getExternalFilesDir(null) + "/" + "wallpaper.jpeg");

        FileOutputStream outputStream;

        try {
            outputStream =  new FileOutputStream(wallpaperFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(parent.preview);
            Uri imageUri = FavImagePreview.getMediaUri(parent.preview, new File(parent.preview.getExternalFilesDir(null) + "/" + "wallpaper.jpeg"));

            // API 19+ offers the system crop-and-set screen; older versions get the "Set as" chooser
            if (Build.VERSION.SDK_INT >= 19) {
                Intent intent = new Intent(wallpaperManager.getCropAndSetWallpaperIntent(imageUri));
                parent.preview.startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(imageUri, "image/*");
                intent.putExtra("jpg", "image/*");
                // The chooser is started for a result under request code 55.
                parent.preview.startActivityForResult(Intent.createChooser(intent, "Set as"), 55);
            }
            // Success is posted once the system screen has been started, not after the wallpaper
            // is actually applied.
            parent.preview.handler.post(new WallpaperSuccessRunnable(this));
        } catch (IOException | IllegalArgumentException ignored) {
            // An I/O failure, or an image that no system screen can set as the wallpaper, posts
            // the failure runnable instead.
            parent.preview.handler.post(new WallpaperFailureRunnable(this));
        }
    }

}
