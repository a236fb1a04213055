/*
 * Main-thread success step posted by WallpaperSaveRunnable after the wallpaper screen starts. It
 * closes the wait dialog and logs SET_AS_WALLPAPER with SUCCESS TRUE.
 */
package com.ixnera.piczar.activity;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

 class WallpaperSuccessRunnable implements Runnable {

    final WallpaperSaveRunnable saveTask;

    WallpaperSuccessRunnable(WallpaperSaveRunnable saveTask) { this.saveTask = saveTask; }

    @Override
    public void run() {
        saveTask.parent.preview.waitDialog.dismiss(); Answers.getInstance().logCustom(new CustomEvent("SET_AS_WALLPAPER").putCustomAttribute("SUCCESS", "TRUE"));
    }
}
