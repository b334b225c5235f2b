// Stand-in for the app's ad SDK set-up: there is nothing to set up, so it reports ready at once.
package app.analytics;

import android.content.Context;

import listeners.AdsCallback;

public final class AdsInitializer {

    private AdsInitializer() {
    }

    public static void initialize(Context context, AdsCallback callback) {
        callback.onAdsReady();
    }
}
