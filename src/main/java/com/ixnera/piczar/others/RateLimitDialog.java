/*
 * Shows a dialog warning that the API rate limit was exceeded, built on the host UnsplashCache's
 * context. As a Runnable it can be posted to a Handler so the dialog is shown on the UI thread.
 */
package com.ixnera.piczar.others;

class RateLimitDialog implements Runnable {

    final UnsplashCache host;

    RateLimitDialog(UnsplashCache h) {
        host = h;
    }

    @Override
    public void run() {
        new com.afollestad.materialdialogs.MaterialDialog.Builder(host.context).content("API Rate-Limit Exceeded. The App MAY not work. Please try after sometime").positiveText("OK").show();
    }
}
