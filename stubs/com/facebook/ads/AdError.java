// Stand-in for the Facebook Audience Network SDK: the error a failed load reports.
package com.facebook.ads;

/**
 * Why an ad failed to load. The stand-in only ever reports that there was no ad to fill.
 */
public class AdError {
    static final AdError NO_FILL = new AdError("No fill");

    public final String message;

    AdError(String message) {
        this.message = message;
    }
}
