/*
 * Abstract DialogFragment root for the app's fragments; it adds no behaviour.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster.controller.fragment;

import androidx.fragment.app.DialogFragment;

public abstract class BaseFragment extends DialogFragment {

}
