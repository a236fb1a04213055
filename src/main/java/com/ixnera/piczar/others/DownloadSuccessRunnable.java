/*
 * Posted to the main thread once a download is written. It reaches the fragment through the save
 * task's callback, closes the wait dialog, logs a successful DOWNLOAD event and shows a
 * confirmation toast.
 */
package com.ixnera.piczar.others;

import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

class DownloadSuccessRunnable implements Runnable {
    final DownloadSaveTask saveTask;

    DownloadSuccessRunnable(DownloadSaveTask saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public void run() {
        saveTask.callback.fragment.progressDialog.dismiss();
        Answers.getInstance().logCustom(new CustomEvent("DOWNLOAD").putCustomAttribute("SUCCESS", "TRUE"));
        Toast.makeText(saveTask.callback.fragment.context, "Download Successful", Toast.LENGTH_SHORT).show();
    }

}
