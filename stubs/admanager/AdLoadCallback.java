// Stand-in for the app's interstitial ad glue: passes an interstitial's outcome to the caller.
package admanager;

import android.app.Activity;

import callbacks.AdCloseCallback;

/**
 * Set on an AdController before show(): a dismissal goes to the callback's onAdClosed, a failure
 * to its onAdFailed.
 */
public class AdLoadCallback {
    public final Activity activity;
    public final AdCloseCallback callback;

    public AdLoadCallback(Activity activity, AdCloseCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** The ad was shown and closed. */
    public void onAdDismissed() {
        callback.onAdClosed();
    }

    /** The ad could not be shown. */
    public void onAdFailed() {
        callback.onAdFailed();
    }
}
