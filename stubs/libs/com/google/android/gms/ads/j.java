// Stand-in for Google Mobile Ads, which no registry serves: an interstitial. A load reports
// "loaded", and showing it reports "closed" at once.
package com.google.android.gms.ads;

import android.content.Context;

public class j {
    private a_2 listener = new a_2();
    private boolean loaded;

    public j(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(d_2 request) {
        loaded = true;
        listener.a();
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        loaded = false;
        listener.b();
    }
}
