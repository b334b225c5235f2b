/*
 * Keeps a typed listener for a dialog fragment and records in its arguments bundle what kind of
 * object the listener is, so the link can be rebuilt after recreation. setListener stores the
 * listener, sets or clears the target fragment and writes the type; onAttach reads the type back
 * and points the listener at the host activity or the target fragment.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster.controller.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

public abstract class BaseListenerFragment<Interface> extends BaseFragment {

	public enum ListenerType {
		ACTIVITY, FRAGMENT, OTHER
	}

	public Interface listener;

	@Override
	public void onAttach(Activity activity) {
		Object listener = activity;
		super.onAttach(activity);
		// Restore the listener from the stored listener type
		ListenerType type = (ListenerType) getArguments().getSerializable("listenerType");
		if (type != ListenerType.ACTIVITY) {
			if (type != ListenerType.FRAGMENT) {
				// A null or OTHER type leaves the field as it is, since such a listener cannot be
				// recovered from the framework.
				return;
			}
			listener = getTargetFragment();
		}
		this.listener = (Interface) listener;
	}

	/**
	 * Must be called while the arguments bundle from getArguments() exists, since the type is written into
	 * it.
	 */
	public void setListener(Interface listener) {
		this.listener = listener;
		ListenerType type = null;
		if (listener == null) {
			setTargetFragment(null, 0);
		} else if (listener instanceof Activity) {
			type = ListenerType.ACTIVITY;
			setTargetFragment(null, 0);
		} else if (listener instanceof Fragment) {
			type = ListenerType.FRAGMENT;
			setTargetFragment((Fragment) listener, 0);
		} else {
			type = ListenerType.OTHER;
			setTargetFragment(null, 0);
		}
		Bundle args = getArguments();
		args.putSerializable("listenerType", type);
		setArguments(args);
	}

	public Interface getListener() {
		return this.listener;
	}

}
