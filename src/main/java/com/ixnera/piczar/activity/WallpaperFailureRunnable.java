/*
 * Posted to the main thread by WallpaperSaveRunnable when writing or handing off the wallpaper
 * fails. It closes the wait dialog, shows a toast and logs SET_AS_WALLPAPER with SUCCESS FALSE.
 */
package com.ixnera.piczar.activity;

import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

class WallpaperFailureRunnable implements Runnable {

    final WallpaperSaveRunnable saveTask;

    WallpaperFailureRunnable(WallpaperSaveRunnable saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public void run() {
        saveTask.parent.preview.waitDialog.dismiss();
        Toast.makeText(saveTask.parent.preview, "Task Failed", Toast.LENGTH_SHORT).show();
        Answers.getInstance().logCustom(new CustomEvent("SET_AS_WALLPAPER").putCustomAttribute("SUCCESS", "FALSE"));
    }
}
