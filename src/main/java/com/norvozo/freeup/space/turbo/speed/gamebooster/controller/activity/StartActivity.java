/*
 * Shows the home screen that follows the splash. It preloads ads, shows a banner and offers a
 * slide-out menu and a start button. The menu icon toggles a ConfirmPanel built over the backdrop
 * and menu views. Each menu entry launches an external intent for sharing, rating, feedback, the
 * privacy page or the publisher's other apps, then closes the panel if it is open. The start
 * button opens MainActivity, going through the preloaded interstitial when AdManager holds one.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvozo.freeup.space.turbo.speed.gamebooster.R;

import adcontroller.AdController;
import admanager.AdLoadCallback;
import admanager.AdManager;
import callbacks.AdCloseCallback;
import panel.ConfirmPanel;

public class StartActivity extends AppCompatActivity {
    public ConfirmPanel confirmPanel;
    public static final int BASE_REQUEST_CODE = 0;


    @Override
    public  final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= 23) {
            this.getWindow().setStatusBarColor(getResources().getColor(R.color.sb_background, getTheme()));
        } else {
            this.getWindow().setStatusBarColor(getResources().getColor(R.color.sb_background));

        }
        setContentView(R.layout.activity_start);

        // Preloading here gives AdManager the chance to have interstitialAd ready by the time the
        // start button is tapped.
        AdManager.preloadAds(StartActivity.this);
        FrameLayout frameLayout = findViewById(R.id.nativeAd);
        AdManager.showBanner(this,frameLayout);

        ImageView moreImageView;
        View shareLayout;
        View rateLayout;
        View feedLayout;
        View privacyLayout;
        View appsLayout;
        ConstraintLayout constraintLayout;
        View backdropView = findViewById(R.id.backdrop_view);
        // ConfirmPanel gets the backdrop and menu views plus two drawables and a colour. Its
        // toggle(View) method is what every menu handler below calls to close it.
        View confirmView = findViewById(R.id.constraint_layout_confirm);

        //Panel View Pane
        this.confirmPanel = new ConfirmPanel(this, backdropView, confirmView,
                R.drawable.ic_round_list, R.drawable.ic_round_close, R.color.BackgroundCardColor);

        moreImageView = findViewById(R.id.imageViewSettings);
        shareLayout = findViewById(R.id.linearLayoutShare);
        rateLayout = findViewById(R.id.linearLayoutRate);
        feedLayout = findViewById(R.id.linearLayoutFeedback);
        privacyLayout = findViewById(R.id.linearLayoutPrivacy);
        appsLayout = findViewById(R.id.linearLayoutApps);
        constraintLayout = findViewById(R.id.getStarted);


        moreImageView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // The clicked icon itself is passed to toggle, whereas the menu handlers pass
                // panel.backdropView instead.
                confirmPanel.toggle(v);
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {

                // Shares this app's store listing link as plain text through a chooser, so the
                // user picks the target app.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.norvozo.freeup.space.turbo.speed.gamebooster");
                StartActivity.this.startActivity(Intent.createChooser(intent, "Share with"));
                ConfirmPanel panel = StartActivity.this.confirmPanel;
                // Closes the panel only when it is open, by toggling it with the backdrop view.
                // The same block ends every menu handler below.
                if (panel.isOpen) {
                    panel.isOpen = true;
                    panel.toggle(panel.backdropView);
                }
            }
        });


        rateLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {

                Context context = StartActivity.this;
                // Builds a market URI for this app's own package. If no app can handle it,
                // startActivity throws ActivityNotFoundException and a toast is shown instead.
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    context.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, " unable to find market app", Toast.LENGTH_LONG).show();
                }
                ConfirmPanel panel = StartActivity.this.confirmPanel;
                if (panel.isOpen) {
                    panel.isOpen = true;
                    panel.toggle(panel.backdropView);
                }
            }
        });


        feedLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {

                // Opens a mail composer with a fixed address, a fixed subject and an empty body
                // through an untitled chooser.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("plain/text");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@devstudio.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback about Game booster");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                StartActivity.this.startActivity(Intent.createChooser(intent, ""));
                ConfirmPanel panel = StartActivity.this.confirmPanel;
                if (panel.isOpen) {
                    panel.isOpen = true;
                    panel.toggle(panel.backdropView);
                }
            }
        });

        privacyLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {

                // Opens the privacy page in whatever app handles web URLs.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://devstudio.example/"));
                StartActivity.this.startActivity(intent);
                ConfirmPanel panel = StartActivity.this.confirmPanel;
                if (panel.isOpen) {
                    panel.isOpen = true;
                    panel.toggle(panel.backdropView);
                }
            }
        });

        appsLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {

                // Tries the store app's publisher search first, and on ActivityNotFoundException
                // falls back to the publisher's page as a web URL.
                try {
                    StartActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Dev+Studio")));
                } catch (ActivityNotFoundException e) {
                    StartActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Dev+Studio")));
                }
                ConfirmPanel panel = StartActivity.this.confirmPanel;
                if (panel.isOpen) {
                    panel.isOpen = true;
                    panel.toggle(panel.backdropView);
                }
            }
        });

        constraintLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {

                StartActivity thisObj = StartActivity.this;

                // Both outcomes do the same thing: open MainActivity and finish this screen, so
                // Back from MainActivity does not come back here.
                AdCloseCallback callback = new AdCloseCallback() {
                    @Override
                    public void onAdClosed() {
                        Intent intent = new Intent(thisObj, MainActivity.class);
                        thisObj.startActivity(intent);
                        thisObj.finish();
                    }

                    @Override
                    public void onAdFailed() {
                        Intent intent = new Intent(thisObj, MainActivity.class);
                        thisObj.startActivity(intent);
                        thisObj.finish();
                    }
                };

                // Show the loaded interstitial; without one, go on at once and load one for next time
                AdController interstitial = AdManager.interstitialAd;
                if (interstitial != null) {
                    // The activity and the navigation callback are wrapped in an AdLoadCallback
                    // and set on the ad before show(), so they are in place before the ad appears.
                    interstitial.setCallback(new AdLoadCallback(thisObj, callback));
                    AdManager.interstitialAd.show(thisObj);
                } else {
                    callback.onAdClosed();
                    AdManager.preloadAds(thisObj);
                }
            }
        });

    }

}
