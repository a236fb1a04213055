/*
 * Picasso target used for sharing from ImagePreview: a loaded bitmap goes to a new thread running
 * SaveShareImageRunnable so the JPEG compression stays off the main thread, while a failed load
 * dismisses the wait dialog and shows a toast.
 */
package com.ixnera.piczar.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class ShareTargetCallback implements Target {
    final ImagePreview preview;

    ShareTargetCallback(ImagePreview imagePreview){
        this.preview=imagePreview;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom arg1) {
        //saves the image to a file
        new Thread(new SaveShareImageRunnable(this, bitmap)).start();
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        // No background work is started on failure, so the wait dialog has to be dismissed here.
        preview.waitDialog.dismiss();
        Toast.makeText(preview, "Sharing Failed - Check your Connection", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        //do nothing
    }
}
