package com.ixnera.piczar.activity;

/**
 * Each call to b() starts a new request for the shared MainActivity.interstitialAd.
 */
class InterstitialReloadListener extends com.google.android.gms.ads.a_2 {
    private final MainActivity activity;

    InterstitialReloadListener(MainActivity mainActivity){
        this.activity=mainActivity;
    }
    @Override
    public void b() {
        activity.loadInterstitialAd();
    }
}
