/*
 * Runs on a worker thread and saves a downloaded bitmap as a JPEG in a folder under the public
 * Pictures directory. Each file name carries a timestamp to the second, so downloads only
 * overwrite each other within the same second. Results go back to the main thread through the
 * fragment's static handler.
 */
package com.ixnera.piczar.others;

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

class DownloadSaveTask implements Runnable {
    final DownloadLoadCallback callback;
    final Bitmap bitmap;

    DownloadSaveTask(DownloadLoadCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        File path = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File dir = new File(path + File.separator + "Piczar Wallpapers");
        // mkdirs returns false when the folder already exists; the result is not checked, because
        // a real failure shows up as an IOException when the stream opens.
        dir.mkdirs();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String strDate = sdf.format(new Date());
        // The pattern yields fourteen digits from year down to second, so the saved names sort by
        // time.
        File file = new File(dir + "/Piczar_" + strDate + ".jpeg");
        FileOutputStream fOut;
        try {
            fOut = new FileOutputStream(file);

            // Quality 100 keeps the most detail; JPEG drops any alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
            ImagePreviewFragment.mainHandler.post(new DownloadSuccessRunnable(this));
        } catch (IOException e) {
            // UI work has to run on the main thread
            ImagePreviewFragment.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.fragment.progressDialog.dismiss();
                    Toast.makeText(callback.fragment.context, "Task Failed", Toast.LENGTH_SHORT).show();
                }
            });
            // The failure event is logged here on the worker thread, while the success event is
            // logged by DownloadSuccessRunnable on the main thread.
            Answers.getInstance().logCustom(new CustomEvent("DOWNLOAD").putCustomAttribute("SUCCESS", "FALSE"));
        }
    }
}
