/*
 * Keeps one shared interstitial ad, its close callback and a native ad in static fields, and loads
 * and shows ads from the Facebook Audience Network SDK. loadInterstitial creates and starts
 * loading the interstitial, whose dismissal is passed on to dismissListener. showInterstitial
 * stores the caller's callback first, then either calls it at once when no ad is loaded, or shows
 * a progress dialog and posts DismissAndShowTask 1.5 seconds later to show the ad.
 * loadNativeBanner is separate: each call loads its own banner and fills the given container when
 * that banner arrives.
 */
package app.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.norvozo.freeup.space.turbo.speed.gamebooster.R;

import java.util.ArrayList;

import com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity.BaseActivity;
import callbacks.AdCloseCallback;

public final class FacebookAds {
   /**
    * Replaced on every showInterstitial call; both the ad's dismissal event and DismissAndShowTask
    * report to whichever callback was stored last.
    */
   public static AdCloseCallback dismissListener;
  /**
   * A new instance is created on each loadInterstitial call; showInterstitial reads its null,
   * loaded and invalidated states to choose its path.
   */
  public static InterstitialAd interstitialAd;
  /**
   * Read by NativeAdBinder when its ad loads, so it must hold the same ad that binder was attached
   * to.
   */
  public static NativeAd nativeAd;

  /**
   * The placement id comes from a string resource; of all the listener events, only a dismissal is
   * acted on.
   */
  public static void loadInterstitial(Context context) {
    interstitialAd = new InterstitialAd(context, context.getString(R.string.fb_interstail));
    interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
          @Override
          public final void onAdClicked(Ad ad) {
          }

          @Override
          public final void onAdLoaded(Ad ad) {
          }

          @Override
          public final void onError(Ad ad, AdError adError) {
          }

          @Override
          public final void onInterstitialDismissed(Ad ad) {
            // Lets the waiting screen carry on once the user closes the ad that was shown.
            dismissListener.onAdClosed();
          }

          @Override
          public final void onInterstitialDisplayed(Ad ad) {
          }

          @Override
          public final void onLoggingImpression(Ad ad) {
          }
        }).build());
  }

  /**
   * Nothing is done on error, so the container stays empty if the banner never loads.
   */
  public static void loadNativeBanner(final Activity activity, final NativeAdLayout nativeAdLayout) {
    final NativeBannerAd nativeBannerAd =
        new NativeBannerAd(activity, activity.getString(R.string.fb_native_banner));
    nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
          @Override
          public final void onAdClicked(Ad ad) {
          }

          @Override
          public final void onAdLoaded(Ad ad) {
            // Ignores load events for any ad other than the banner this call created.
            if ((nativeBannerAd == null) || (nativeBannerAd != ad)) {
              return;
            }
            // Drops any earlier view binding before the new layout is registered.
            nativeBannerAd.unregisterView();
            // Inflated with attach set to false, so layout params come from the container, and
            // then added explicitly on the next line.
            LinearLayout linearLayout =
                (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.fb_native_banner, nativeAdLayout, false);
            nativeAdLayout.addView(linearLayout);
            RelativeLayout relativeLayout = linearLayout.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, nativeAdLayout);
            // The AdChoices view replaces whatever the container held and sits at index 0.
            relativeLayout.removeAllViews();
            relativeLayout.addView(adOptionsView, 0);
            TextView nativeAdTitle = linearLayout.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = linearLayout.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = linearLayout.findViewById(R.id.native_ad_sponsored_label);
            MediaView nativeIconView = linearLayout.findViewById(R.id.native_icon_view);
            Button nativeAdCallToAction = linearLayout.findViewById(R.id.native_ad_call_to_action);
            nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // when an ad has no call to action.
            nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
            nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
            sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
            // Only the title and the button react to clicks; the icon is passed separately as the
            // media view.
            ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            nativeBannerAd.registerViewForInteraction(linearLayout, nativeIconView, clickableViews);
          }

          @Override
          public final void onError(Ad ad, AdError adError) {
          }

          @Override
          public final void onLoggingImpression(Ad ad) {
          }

          @Override
          public final void onMediaDownloaded(Ad ad) {
          }
        }).build());
  }

  public static void showInterstitial(final BaseActivity activity, AdCloseCallback callback) {
    dismissListener = callback;
    // A missing or invalidated ad is reloaded, an ad that is still loading is left alone, and
    // with no loaded ad the caller continues at once.
    if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
      if (interstitialAd == null || interstitialAd.isAdInvalidated()) {
        loadInterstitial(activity);
      }
      // Runs before this method returns, so the caller must be ready to continue during the call
      // itself.
      callback.onAdClosed();
      return;
    }

    // Repeats the condition that the early return above has already established.
    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
      // Creating progress bar dialog
      ProgressDialog progressDialog = new ProgressDialog(activity);
      // DismissAndShowTask reads the screen back through getOwnerActivity, so the owner must be
      // set before the task is posted.
      progressDialog.setOwnerActivity(activity);
      progressDialog.setMessage("Loading Ads");
      progressDialog.show();
      // The handler uses the calling thread's looper, so this must run on a thread that has one,
      // such as the main thread.
      new Handler(Looper.myLooper())
          .postDelayed(new DismissAndShowTask(progressDialog), 1500L);
    }
  }
}
