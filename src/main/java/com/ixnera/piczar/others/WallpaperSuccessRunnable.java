/*
 * Posted to the main thread after the set-wallpaper screen is launched. It closes the fragment's
 * wait dialog and logs SET_AS_WALLPAPER with SUCCESS set to TRUE, showing no toast, unlike the
 * download path.
 */
package com.ixnera.piczar.others;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

class WallpaperSuccessRunnable implements Runnable {
    final WallpaperSaveTask wallpaperTask;

    WallpaperSuccessRunnable(WallpaperSaveTask wallpaperTask) {
        this.wallpaperTask = wallpaperTask;
    }

    @Override
    public void run() {
        wallpaperTask.callback.fragment.progressDialog.dismiss();
        Answers.getInstance().logCustom(new CustomEvent("SET_AS_WALLPAPER").putCustomAttribute("SUCCESS", "TRUE"));
    }
}
