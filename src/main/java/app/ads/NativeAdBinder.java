/*
 * Implements a native ad listener that, once an ad loads, inflates the native ad layout into the
 * given container, then fills in text, AdChoices, media and icon views and registers them for
 * clicks. It takes the ad from FacebookAds.nativeAd rather than from the event, so that field must
 * hold the ad this listener was attached to before loading ends. All other events are ignored.
 */
package app.ads;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.norvozo.freeup.space.turbo.speed.gamebooster.R;

import java.util.ArrayList;

public final class NativeAdBinder implements NativeAdListener {
  public final Activity activity;
  public final NativeAdLayout layout;

  public NativeAdBinder(
      Activity activity, NativeAdLayout nativeAdLayout) {
    this.activity = activity;
    this.layout = nativeAdLayout;
  }

  @Override
  public final void onAdClicked(Ad ad) {
  }

  @Override
  public final void onAdLoaded(Ad ad) {
    Activity activity = this.activity;
    // The ad argument is not checked; a different ad stored in the static field would be bound
    // instead.
    NativeAd nativeAd2 = FacebookAds.nativeAd;
    NativeAdLayout nativeAdLayout = this.layout;
    // Clears any earlier view registration before a new layout is bound.
    nativeAd2.unregisterView();
    // Inflated unattached and then added explicitly, so each load adds another layout to the
    // container.
    LinearLayout linearLayout =
        (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.fb_native,
            nativeAdLayout, false);
    nativeAdLayout.addView(linearLayout);
    // Unlike the banner layout, the AdChoices container here is a LinearLayout; the cast must
    // match the layout file.
    LinearLayout linearLayout2 = linearLayout.findViewById(R.id.ad_choices_container);
    AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd2, nativeAdLayout);
    linearLayout2.removeAllViews();
    linearLayout2.addView(adOptionsView, 0);
    MediaView nativeAdIcon = (MediaView) linearLayout.findViewById(R.id.native_ad_icon);
    TextView nativeAdTitle =  linearLayout.findViewById(R.id.native_ad_title);
    MediaView nativeAdMedia = (MediaView) linearLayout.findViewById(R.id.native_ad_media);
    TextView nativeAdSocialContext =  linearLayout.findViewById(R.id.native_ad_social_context);
    TextView nativeAdBody = (TextView) linearLayout.findViewById(R.id.native_ad_body);
    TextView sponsoredLabel =  linearLayout.findViewById(R.id.native_ad_sponsored_label);
    Button nativeAdCallToAction =  linearLayout.findViewById(R.id.native_ad_call_to_action);
    nativeAdTitle.setText(nativeAd2.getAdvertiserName());
    nativeAdBody.setText(nativeAd2.getAdBodyText());
    nativeAdSocialContext.setText(nativeAd2.getAdSocialContext());
    // INVISIBLE keeps the button's space when the ad has no call to action.
    nativeAdCallToAction.setVisibility(nativeAd2.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
    nativeAdCallToAction.setText(nativeAd2.getAdCallToAction());
    sponsoredLabel.setText(nativeAd2.getSponsoredTranslation());
    ArrayList<View> clickableViews = new ArrayList<>();
    clickableViews.add(nativeAdTitle);
    clickableViews.add(nativeAdCallToAction);
    // The media and icon views are passed separately; only the title and the button are clickable.
    nativeAd2.registerViewForInteraction(linearLayout, nativeAdMedia, nativeAdIcon,
        clickableViews);
  }

  /**
   * On error nothing is shown, and the container stays as it was.
   */
  @Override
  public final void onError(Ad ad, AdError adError) {
  }

  @Override
  public final void onLoggingImpression(Ad ad) {
  }

  @Override
  public final void onMediaDownloaded(Ad ad) {
  }
}
