/*
 * Runs on the main thread after SaveShareImageRunnable has saved the image: it dismisses the wait
 * dialog, sends the JPEG with a fixed install message through a share chooser, and logs a
 * successful share.
 */
package com.ixnera.piczar.activity;

import android.content.Intent;
import android.net.Uri;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ShareEvent;

import java.io.File;

class ShareChooserRunnable implements Runnable {
    final SaveShareImageRunnable task;

    ShareChooserRunnable(SaveShareImageRunnable saveShareImageRunnable){
        this.task=saveShareImageRunnable;
    }

    @Override
    public void run() {
        task.owner.preview.waitDialog.dismiss();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        // The path must match the one SaveShareImageRunnable writes; the Uri points directly at
        // that file.
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(task.owner.preview.getExternalFilesDir(null) + "/share_image.jpeg")));
        share.putExtra(Intent.EXTRA_TEXT, "Get new wallpapers daily, Install - https://app-link.example/install");
        task.owner.preview.startActivity(Intent.createChooser(share, "Share via"));
        Answers.getInstance().logShare(new ShareEvent().putCustomAttribute("SUCCESS", "TRUE"));
    }
}
