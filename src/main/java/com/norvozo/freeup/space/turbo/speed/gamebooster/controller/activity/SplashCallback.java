package com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity;

import listeners.AdsCallback;

/**
 * Handed to AdsInitializer by SplashScreen.
 */
public final class SplashCallback implements AdsCallback {


    @Override
    public void onAdsReady() {
        // Nothing to do; the splash screen moves on by its own timer.
    }
}
