// Stand-in for Google Mobile Ads, which no registry serves: an ad request.
package com.google.android.gms.ads;

public class d_2 {
}
