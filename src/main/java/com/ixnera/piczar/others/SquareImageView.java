package com.ixnera.piczar.others;

import android.content.Context;
import android.widget.ImageView;

/**
 * Grid cell that is as tall as it is wide; the photo is cropped to fill it.
 */
class SquareImageView extends ImageView {

    SquareImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
