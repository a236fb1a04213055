/*
 * A Picasso target that sets each loaded bitmap as the system wallpaper through WallpaperManager.
 * An IOException while setting it is ignored, and failed or pending loads do nothing. The manager
 * comes from the context given at construction.
 */
package com.ixnera.piczar.others;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;

class WallpaperCallback implements Target {

    final Alarm owner;
    final Context context;

    WallpaperCallback(Alarm o, Context c) {
        owner = o;
        context = c;
    }

    @Override
    public void onBitmapLoaded(Bitmap bm, Picasso.LoadedFrom source) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        try {
            wallpaperManager.setBitmap(bm);
        } catch (IOException ignored) {
        }
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
    }

}
