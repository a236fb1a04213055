// Stand-in for Google Mobile Ads, which no registry serves: the ad listener. a() is "loaded",
// a(int) "failed", b() "closed"; each does nothing unless a subclass overrides it.
package com.google.android.gms.ads;

public class a_2 {

    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }
}
