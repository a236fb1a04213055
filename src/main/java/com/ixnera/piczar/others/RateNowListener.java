package com.ixnera.piczar.others;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * "Sure" in the rate request. Opens the store listing, or its web page when no store app handles
 * the market scheme.
 */
class RateNowListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    final RatePromptListener ratePromptListener;

    RateNowListener(RatePromptListener ratePromptListener) {
        this.ratePromptListener = ratePromptListener;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        Context context = ratePromptListener.fragment.context;
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException puke) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }
}
