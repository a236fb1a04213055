package com.ixnera.piczar.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * "Sure" in the rate request. Opens the store listing, or its web page when no store app handles
 * the market scheme.
 */
class RatePromptAcceptListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    final RatePromptListener rateListener;

    RatePromptAcceptListener(RatePromptListener rateListener) {
        this.rateListener = rateListener;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        FavImagePreview preview = rateListener.preview;
        try {
            preview.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + preview.getPackageName())));
        } catch (ActivityNotFoundException puke) {
            preview.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + preview.getPackageName())));
        }
    }
}
