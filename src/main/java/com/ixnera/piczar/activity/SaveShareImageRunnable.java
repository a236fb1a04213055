/*
 * Writes a loaded bitmap to share_image.jpeg in the app's external files directory on a worker
 * thread, then returns to the main thread through ImagePreview's handler: success opens the share
 * chooser via ShareChooserRunnable, failure dismisses the wait dialog and shows a toast.
 */
package com.ixnera.piczar.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ShareEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class SaveShareImageRunnable implements Runnable {
    final ShareTargetCallback owner;
    private final Bitmap bitmap;

    SaveShareImageRunnable(ShareTargetCallback shareTargetCallback, Bitmap bitmap){
        this.owner=shareTargetCallback;
        this.bitmap=bitmap;
    }

    @Override
    public void run(){
        String fPath = owner.preview.getExternalFilesDir(null).toString();
        File directory = new File(fPath);
        // mkdirs creates the directory when it is missing; the file name is fixed, so each share
        // overwrites the previous image, and ShareChooserRunnable reads the same path.
        directory.mkdirs();
        File f = new File(fPath + "/share_image.jpeg");
        try {
            FileOutputStream outputStream = new FileOutputStream(f);
            // Quality 100 asks for the highest JPEG quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();

            //go to main thread to show share chooser
            owner.preview.handler.post(new ShareChooserRunnable(this));
        } catch (IOException e) {
            // UI work has to run on the main thread, not on this worker thread
            owner.preview.handler.post(new Runnable() {
                @Override
                public void run() {
                    owner.preview.waitDialog.dismiss();
                    Toast.makeText(owner.preview, "Share Failed", Toast.LENGTH_SHORT).show();
                }
            });
            // A failure is logged with SUCCESS set to FALSE; the success event is logged by
            // ShareChooserRunnable once the chooser starts.
            Answers.getInstance().logShare(new ShareEvent().putCustomAttribute("SUCCESS", "FALSE"));
        }
    }
}
