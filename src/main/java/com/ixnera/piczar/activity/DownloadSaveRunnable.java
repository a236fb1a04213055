/*
 * Worker-thread step of the download flow. It writes the bitmap as a full-quality JPEG into a
 * subfolder of the public Pictures directory. It then posts either DownloadSuccessRunnable or an
 * inline failure runnable to the preview's handler, so the dialog and toast are touched only on
 * the main thread.
 */
package com.ixnera.piczar.activity;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

class DownloadSaveRunnable implements Runnable {


    final DownloadImageCallback parent;
    final Bitmap bitmap;

    DownloadSaveRunnable(DownloadImageCallback parent, Bitmap bitmap) {
        this.parent = parent;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "Piczar Wallpapers";
        // mkdirs returns false when the folder already exists, so its result is ignored; a real
        // failure surfaces as an IOException from the stream below.
        new File(dir).mkdirs();
        // The yyyyMMddHHmmss stamp gives one name per second, so two saves within the same second
        // target the same file.
        File imageFile = new File(dir + "/" + "Piczar_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpeg");
        FileOutputStream outputStream;

        try {
            outputStream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            parent.preview.handler.post(new DownloadSuccessRunnable(this));
        } catch (IOException e) {
            // UI work has to run on the main thread, not on this worker thread
            parent.preview.handler.post(new Runnable() {
                @Override
                public void run() {
                    parent.preview.waitDialog.dismiss();
                    Toast.makeText(parent.preview, "Task Failed", Toast.LENGTH_SHORT).show();
                }
            });
            // The failure event is logged directly from the worker thread; only the UI calls are
            // posted.
            Answers.getInstance().logCustom(new CustomEvent("DOWNLOAD").putCustomAttribute("SUCCESS", "FALSE"));
        }
    }
}
