/*
 * Posted to the main thread when writing the wallpaper file or building the set-wallpaper intent
 * fails. It closes the wait dialog, shows a failure toast and logs SET_AS_WALLPAPER with SUCCESS
 * set to FALSE.
 */
package com.ixnera.piczar.others;

import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

class WallpaperFailureRunnable implements Runnable {
    final WallpaperSaveTask wallpaperTask;

    WallpaperFailureRunnable(WallpaperSaveTask wallpaperTask) {
        this.wallpaperTask = wallpaperTask;
    }

    @Override
    public void run() {
        wallpaperTask.callback.fragment.progressDialog.dismiss();
        Toast.makeText(wallpaperTask.callback.fragment.context, "Task Failed", Toast.LENGTH_SHORT).show();
        Answers.getInstance().logCustom(new CustomEvent("SET_AS_WALLPAPER").putCustomAttribute("SUCCESS", "FALSE"));
    }
}
