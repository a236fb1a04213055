/*
 * Picasso Target for the share action. A loaded bitmap is passed to a new ShareImageSaveRunnable
 * thread, which writes it to disk and then leads to the share chooser; a failed load ends the flow
 * here.
 */
package com.ixnera.piczar.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class ShareImageCallback implements Target {

    final FavImagePreview preview;

    ShareImageCallback(FavImagePreview preview) {
        this.preview = preview;
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        // Picasso calls targets on the main thread, so saving runs on its own thread to keep
        // full-size JPEG encoding off it.
        new Thread(new ShareImageSaveRunnable(this, bitmap)).start();
    }

    /**
     * Closes the wait dialog that the share action opened, then tells the user sharing failed.
     */
    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        preview.waitDialog.dismiss();
        Toast.makeText(preview, "Sharing Failed - Check your Connection", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }

}
