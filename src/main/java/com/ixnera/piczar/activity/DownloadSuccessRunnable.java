/*
 * Runs on the main thread once DownloadSaveRunnable has written the file. It closes the wait
 * dialog, logs a DOWNLOAD event with SUCCESS TRUE and confirms with a toast, reaching the activity
 * through saveTask.parent.preview.
 */
package com.ixnera.piczar.activity;

import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

class DownloadSuccessRunnable implements Runnable {

    final DownloadSaveRunnable saveTask;

    DownloadSuccessRunnable(DownloadSaveRunnable saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public void run() {
        saveTask.parent.preview.waitDialog.dismiss();
        Answers.getInstance().logCustom(new CustomEvent("DOWNLOAD").putCustomAttribute("SUCCESS", "TRUE"));
        Toast.makeText(saveTask.parent.preview, "Download Successful", Toast.LENGTH_SHORT).show();
    }
}
