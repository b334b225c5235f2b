// Stand-in for the app's ad glue (AdMob banner and interstitial): no ad is ever loaded or shown.
package admanager;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import adcontroller.AdController;

import com.google.android.gms.ads.AdView;

/**
 * Shared ad state. No interstitial is ever ready (interstitialAd stays null), so callers go on at
 * once; banners add nothing.
 */
public final class AdManager {
    /** The loaded interstitial; always null here. */
    public static AdController interstitialAd;
    /** The banner a screen made last. */
    public static AdView adView;

    private AdManager() {
    }

    /** Would load an interstitial for later; there is none to load. */
    public static void preloadAds(Context context) {
    }

    /** Would add a banner to the container; it stays empty. */
    public static void showBanner(Activity activity, FrameLayout container) {
    }
}
