package app.ads;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Posted with a delay: closes the loading dialog, then shows FacebookAds.interstitialAd if its
 * screen is still in use and the ad is still loaded; otherwise the caller goes on as if it closed.
 */
public final class DismissAndShowTask implements Runnable {
  public final ProgressDialog dialog;

  public DismissAndShowTask(ProgressDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void run() {
    Activity owner = dialog.getOwnerActivity();
    // A destroyed screen took the dialog's window with it.
    if (!owner.isDestroyed()) dialog.dismiss();
    if (!owner.isFinishing() && FacebookAds.interstitialAd.isAdLoaded()) FacebookAds.interstitialAd.show();
    else FacebookAds.dismissListener.onAdClosed();
  }
}
