/*
 * Main-thread end of the share flow. It closes the wait dialog and opens a chooser for an
 * ACTION_SEND intent that carries the saved JPEG as EXTRA_STREAM plus a promotional text. It then
 * logs a successful share.
 */
package com.ixnera.piczar.activity;

import android.content.Intent;
import android.net.Uri;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ShareEvent;

import java.io.File;

class ShareIntentRunnable implements Runnable {

    final ShareImageSaveRunnable saveTask;

    ShareIntentRunnable(ShareImageSaveRunnable saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public void run() {
        saveTask.parent.preview.waitDialog.dismiss();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        // Rebuilds the path that ShareImageSaveRunnable wrote to, as a file-scheme Uri.
        Uri imageURI = Uri.fromFile(new File(saveTask.parent.preview.getExternalFilesDir(null) + "/" + "share_image.jpeg"));
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageURI);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Get new wallpapers daily, Install - https://install.example/wallpapers");
        saveTask.parent.preview.startActivity(Intent.createChooser(shareIntent, "Share via"));

        Answers.getInstance().logShare(new ShareEvent().putCustomAttribute("SUCCESS", "TRUE"));
    }
}
