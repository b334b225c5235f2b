// Stand-in for AdMob's ad request (Google Mobile Ads SDK).
package com.google.android.gms.ads;

/**
 * A banner request; it carries nothing, since the stand-in banner loads nothing.
 */
public class AdRequest {

    public AdRequest(Builder builder) {
    }

    /** Builds a request. */
    public static class Builder {
    }
}
