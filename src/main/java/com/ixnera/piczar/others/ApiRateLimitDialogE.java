/*
 * Shows the rate-limit warning, with a single OK button, in a dialog built from the given
 * UnsplashCache context; it must run on the UI thread.
 */
package com.ixnera.piczar.others;

class ApiRateLimitDialogE implements Runnable {
    final UnsplashCache host;

    ApiRateLimitDialogE(UnsplashCache host) {
        this.host = host;
    }

    @Override
    public void run() {
        new com.afollestad.materialdialogs.MaterialDialog.Builder(host.context).
                content("API Rate-Limit Exceeded. The App MAY not work. Please try after sometime").positiveText("OK").show();
    }
}
