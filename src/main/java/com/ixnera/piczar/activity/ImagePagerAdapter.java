package com.ixnera.piczar.activity;

import android.support.v4.b.ba;

import com.ixnera.piczar.others.ImagePreviewFragment;

/**
 * One page per image in ImagePreview.photoList.
 */
class ImagePagerAdapter extends ba {
    final ImagePreview preview;

    public ImagePagerAdapter(ImagePreview preview, android.support.v4.b.ai fm) {
        super(fm);
        this.preview=preview;
    }

    @Override
    public android.support.v4.b.t a(int i) {
        // index ends up as whichever position was created last.
        preview.index=(i);
        return ImagePreviewFragment.newInstance(i);
    }

    @Override
    public int b() {
        return ImagePreview.photoList.getImages().size();
    }
}
