package com.ixnera.piczar.others;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.a.a.aq;
import com.a.a.bi;

import java.io.IOException;

/**
 * Sets each delivered bitmap as the system wallpaper.
 */
class WallpaperCallback implements bi {

    final Alarm owner;
    final Context context;

    WallpaperCallback(Alarm o, Context c) {
        owner = o;
        context = c;
    }

    @Override
    public void a(Bitmap bm, aq source) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        // A failed setBitmap is swallowed, so the current wallpaper stays unchanged and nothing is
        // reported.
        try {
            wallpaperManager.setBitmap(bm);
        } catch (IOException ignored) {
        }
    }

    /**
     * Both drawable callbacks do nothing.
     */
    @Override
    public void a(Drawable drawable) {
    }

    @Override
    public void b(Drawable drawable) {
    }

}
