/*
 * Pages through the images in the static ImagePreview.photoList, creating a preview fragment for a
 * position only when the pager asks for it.
 */
package com.ixnera.piczar.activity;

import android.support.v4.app.FragmentStatePagerAdapter;

import com.ixnera.piczar.others.ImagePreviewFragment;

class ImagePagerAdapter extends FragmentStatePagerAdapter {
    final ImagePreview preview;

    public ImagePagerAdapter(ImagePreview preview, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.preview=preview;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int i) {
        return ImagePreviewFragment.newInstance(i);
    }

    @Override
    public int getCount() {
        // The count is read from the static list on each call, so it follows that list once the
        // pager is told its data changed.
        return ImagePreview.photoList.getImages().size();
    }
}
