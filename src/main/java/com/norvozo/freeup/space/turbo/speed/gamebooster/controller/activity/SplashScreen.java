/*
 * Runs the launch screen. It colours the status bar and starts the ad SDKs, then after a fixed
 * 4000 ms delay opens StartActivity and finishes itself. The timer does not wait for ads, since
 * the callback given to AdsInitializer does nothing.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AudienceNetworkAds;
import com.norvozo.freeup.space.turbo.speed.gamebooster.R;

import app.analytics.AdsInitializer;

public class SplashScreen extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // This has to run before setContentView below, because Android rejects window feature
        // requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The two-argument getColor resolves the colour against the theme and exists only from API
        // 23 on; older versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= 23) {
            this.getWindow().setStatusBarColor(getResources().getColor(R.color.sb_background, getTheme()));
        } else {
            this.getWindow().setStatusBarColor(getResources().getColor(R.color.sb_background));

        }

        setContentView(R.layout.splash_screen);
        AudienceNetworkAds.initialize(SplashScreen.this);
        AdsInitializer.initialize(SplashScreen.this,new SplashCallback());

        // Handler() binds to the main thread's looper here, so run() executes on the UI thread.
        // Calling finish() drops the splash from the back stack, so Back does not return to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent mainIntent = new Intent(SplashScreen.this, StartActivity.class);
                SplashScreen.this.startActivity(mainIntent);
                SplashScreen.this.finish();
            }
        }, 4000);
    }
}
