/*
 * Worker-thread step of sharing. It writes the bitmap to a fixed share_image.jpeg in the app's
 * external files directory, then posts ShareIntentRunnable, which reads that same path back. On an
 * I/O failure it posts a runnable that closes the dialog and shows a toast, and it logs a failed
 * share.
 */
package com.ixnera.piczar.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ShareEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class ShareImageSaveRunnable implements Runnable {

    final ShareImageCallback parent;
    final Bitmap bitmap;

    ShareImageSaveRunnable(ShareImageCallback parent, Bitmap bitmap) {
        this.parent = parent;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        String dir = parent.preview.getExternalFilesDir(null).toString();
        new File(dir).mkdirs();
        // With a fixed name, each share overwrites the previous file. ShareIntentRunnable rebuilds
        // this same path, so the two names must stay in step.
        File imageFile = new File(dir + "/" + "share_image.jpeg");
        FileOutputStream outputStream;
        try {
            outputStream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            parent.preview.handler.post(new ShareIntentRunnable(this));
        } catch (IOException e) {
            // UI work has to run on the main thread, not on this worker thread
            parent.preview.handler.post(new Runnable() {
                @Override
                public void run() {
                    parent.preview.waitDialog.dismiss();
                    Toast.makeText(parent.preview, "Share Failed", Toast.LENGTH_SHORT).show();
                }
            });
            Answers.getInstance().logShare(new ShareEvent().putCustomAttribute("SUCCESS", "FALSE"));
        }
    }
}
