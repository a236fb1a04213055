package com.ixnera.piczar.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.a.a.aq;
import com.a.a.bi;

/**
 * Receives the image loaded for sharing and hands it to a worker thread.
 */
class ShareTargetCallback implements bi {
    final ImagePreview preview;

    ShareTargetCallback(ImagePreview imagePreview){
        this.preview=imagePreview;
    }

    @Override
    public void a(Bitmap bitmap, aq arg1) {
        //saves the image to a file
        new Thread(new SaveShareImageRunnable(this, bitmap)).start();
    }

    @Override
    public void a(Drawable errorDrawable) {
        // Dismissed here so the wait dialog does not stay up after a failed load.
        preview.waitDialog.dismiss();
        Toast.makeText(preview, "Sharing Failed - Check your Connection", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void b(Drawable placeHolderDrawable) {
        //do nothing
    }
}
