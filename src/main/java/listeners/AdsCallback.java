package listeners;

/**
 * Told by AdsInitializer once ad setup is done.
 */
public interface AdsCallback {
    void onAdsReady();
}
