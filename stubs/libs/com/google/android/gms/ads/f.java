// Stand-in for Google Mobile Ads, which no registry serves: the ad request builder; a() builds.
package com.google.android.gms.ads;

public class f {

    public d_2 a() {
        return new d_2();
    }
}
