package callbacks;

/**
 * Told how an interstitial ended, so the caller can carry on.
 */
public interface AdCloseCallback {
    /** The ad was closed, or there was none to show. */
    void onAdClosed();

    /** The ad could not be shown. */
    void onAdFailed();
}
