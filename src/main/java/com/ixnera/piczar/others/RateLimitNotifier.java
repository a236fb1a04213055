/*
 * Shows a rate-limit warning dialog, built from the caller's adapter context, each time it is run;
 * dialogs must be shown on the main thread.
 */
package com.ixnera.piczar.others;

import com.afollestad.materialdialogs.MaterialDialog;

class RateLimitNotifier implements Runnable {
    RateLimitNotifier(NextPageLoadTask caller) {
        this.caller = caller;
    }

    final NextPageLoadTask caller;

    @Override
    public void run() {
        new MaterialDialog.Builder(caller.adapter.context)
                .content("API Rate-Limit Exceeded. The App MAY not work. Please try after sometime")
                .positiveText("OK").show();
    }

}
