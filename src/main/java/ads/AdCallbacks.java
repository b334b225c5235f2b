package ads;

/**
 * Holds the callback interface for screens that follow an ad's life.
 */
public final class AdCallbacks {

    /**
     * Told when an ad loads, closes or fails.
     */
    public interface LoadCallback {
        void onAdClosed();

        void onAdFailed();

        void onAdLoaded();
    }
}
