package com.norvozo.freeup.space.turbo.speed.gamebooster.controller.fragment;

import android.support.v4.app.h;

/**
 * Common base for the app's fragments; it adds nothing yet.
 */
public abstract class BaseFragment extends h {

}
