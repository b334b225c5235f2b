// Stand-in for AdMob's banner size (Google Mobile Ads SDK).
package com.google.android.gms.ads;

/**
 * A banner size in dp. The stand-in banner loads nothing, so no size is ever used.
 */
public class AdSize {
    /** The starting size: a 320 x 50 banner. */
    public static final AdSize BANNER = new AdSize(320, 50);
    /** The size used when the screen size can't be read: none. */
    public static final AdSize INVALID = new AdSize(0, 0);

    public final int width;
    public final int height;
    /** Set when the size was worked out for the screen. */
    public boolean adaptive;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
