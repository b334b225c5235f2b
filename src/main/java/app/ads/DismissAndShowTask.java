package app.ads;

import android.app.ProgressDialog;

/**
 * Posted with a delay: closes the loading dialog, then shows FacebookAds.interstitialAd.
 */
public final class DismissAndShowTask implements Runnable {
  public final ProgressDialog dialog;

  public DismissAndShowTask(ProgressDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void run() {
    dialog.dismiss();
    FacebookAds.interstitialAd.show();
  }
}
