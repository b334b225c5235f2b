/*
 * Shows a screen where the user picks one of three sort orders, stores the choice under the
 * "main_sort" preference and closes. The stored value is read from MainActivity.currentActivity's
 * prefs to pre-check one radio button. The group listener keeps sortMode in step with the checked
 * button. The save button writes sortMode back through the shared prefsEditor, but only after the
 * interstitial closes or fails. A native ad is also loaded into the layout's ad container when the
 * screen opens.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.norvozo.freeup.space.turbo.speed.gamebooster.R;

import callbacks.AdCloseCallback;
import app.ads.FacebookAds;
import app.ads.NativeAdBinder;

public class MainSort extends BaseActivity {



    public RadioButton recentRadio,nameRadio,installedRadio;
    public TextView sortTitle;
    public ImageButton sortButton;

    /**
     * Codes are 0 for recent, 1 for name and 2 for installed. It is also the default passed to
     * getInt, so with nothing stored the recent button is checked.
     */
    public int sortMode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_sort);

        NativeAdLayout nativeAdView = findViewById(R.id.native_ad_container);
        NativeAd nativeAd = new NativeAd(MainSort.this, getString(R.string.fb_native));
        // The ad is also published through the static FacebookAds.nativeAd, so code outside this
        // activity can reach the same instance.
        FacebookAds.nativeAd = nativeAd;

        // NativeAdBinder receives the load events, and it is given the container view along with
        // this activity.
        NativeAdBinder adCallback = new NativeAdBinder(MainSort.this,nativeAdView);
        nativeAd.loadAd(nativeAd.buildLoadAdConfig()
                .withAdListener(adCallback)
                .build());


        recentRadio = findViewById(R.id.recent);
        nameRadio = findViewById(R.id.name);
        installedRadio = findViewById(R.id.installed);
        sortTitle = findViewById(R.id.sort_title);

        sortButton = findViewById(R.id.btn_save);

        // All four labels use the font kept statically on MainActivity rather than one loaded
        // here.
        recentRadio.setTypeface(MainActivity.typeface);
        nameRadio.setTypeface(MainActivity.typeface);
        installedRadio.setTypeface(MainActivity.typeface);
        sortTitle.setTypeface(MainActivity.typeface);

        // Each button slides in from the left with its own duration, 500, 600 and 700 ms, so the
        // three arrive one after another instead of together.
        Animation recentSlideIn = AnimationUtils.loadAnimation(this, R.anim.slide_from_left);
        recentSlideIn.setDuration(500);
        recentSlideIn.setInterpolator(new DecelerateInterpolator());
        recentRadio.startAnimation(recentSlideIn);

        Animation nameSlideIn = AnimationUtils.loadAnimation(this, R.anim.slide_from_left);
        nameSlideIn.setDuration(600);
        nameSlideIn.setInterpolator(new DecelerateInterpolator());
        nameRadio.startAnimation(nameSlideIn);

        Animation installedSlideIn = AnimationUtils.loadAnimation(this, R.anim.slide_from_left);
        installedSlideIn.setDuration(700);
        installedSlideIn.setInterpolator(new DecelerateInterpolator());
        installedRadio.startAnimation(installedSlideIn);
        RadioGroup radioGroup = findViewById(R.id.radiogroup);
        // MainActivity.currentActivity must already be set when this runs, or this line throws a
        // NullPointerException.
        int savedSort = MainActivity.currentActivity.prefs.getInt("main_sort", sortMode);
        // The checks below come before the listener, so sortMode takes the saved value here.
        sortMode = savedSort;

        // A stored value other than 0, 1 or 2 checks no button. sortMode then keeps that value and
        // is saved back unchanged unless the user picks a button.
        switch (savedSort) {

            case 1:

                nameRadio.setChecked(true);
                break;

            case 2:
                installedRadio.setChecked(true);
                break;

            case 0:
                recentRadio.setChecked(true);
                break;
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public final void onCheckedChanged(RadioGroup radioGroup, int i) {

                // Maps the checked button id to its code; for example, checking R.id.name sets 1.
                // Any other id leaves sortMode as it was.
                switch (i) {
                    case R.id.installed:
                        sortMode = 2;
                        break;
                    case R.id.name:
                        sortMode = 1;
                        break;
                    case R.id.recent:
                        sortMode = 0;
                        break;
                    default:
                        break;
                }
            }
        });

        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                // The choice is saved only once the interstitial closes or fails, so leaving this
                // screen with Back discards it.
                FacebookAds.showInterstitial(MainSort.this, new AdCloseCallback() {
                    @Override
                    public void onAdClosed() {
                        // commit() writes synchronously before finish(), so whatever reads
                        // main_sort next already sees the new value.
                        MainActivity.currentActivity.prefsEditor.putInt("main_sort", sortMode).commit();
                        MainSort.this.finish();
                    }

                    @Override
                    public void onAdFailed() {
                        // Same save-and-close as the closed path, so a failed ad never loses the
                        // user's choice.
                        MainActivity.currentActivity.prefsEditor.putInt("main_sort", sortMode).commit();
                        MainSort.this.finish();
                    }
                });

            }
        });
    }

    @Override
    public final void onDestroy() {

        super.onDestroy();
    }
}
