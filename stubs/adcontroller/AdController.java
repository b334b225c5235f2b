// Stand-in for the app's interstitial ad glue: an interstitial that is never ready.
package adcontroller;

import android.app.Activity;

import admanager.AdLoadCallback;

/**
 * An interstitial. AdManager never makes one, so AdManager.interstitialAd stays null; were one
 * shown, it would report a failure, having no ad.
 */
public class AdController {
    private AdLoadCallback callback;

    public void setCallback(AdLoadCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback != null) {
            callback.onAdFailed();
        }
    }
}
