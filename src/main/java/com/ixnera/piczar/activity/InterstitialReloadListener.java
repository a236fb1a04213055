package com.ixnera.piczar.activity;

/**
 * Each call to onAdClosed() starts a new request for the shared MainActivity.interstitialAd.
 */
class InterstitialReloadListener extends com.google.android.gms.ads.AdListener {
    private final MainActivity activity;

    InterstitialReloadListener(MainActivity mainActivity){
        this.activity=mainActivity;
    }
    @Override
    public void onAdClosed() {
        activity.loadInterstitialAd();
    }
}
