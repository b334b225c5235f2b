package com.norvozo.freeup.space.turbo.speed.gamebooster.controller.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.i;

/**
 * Fragment that keeps a listener and records in its arguments what kind it was, so it can be found
 * again after recreation.
 */
public abstract class BaseListenerFragment<Interface> extends BaseFragment {

	private enum ListenerType {
		ACTIVITY, FRAGMENT, OTHER
	}

	private Interface listener;

	@Override
	public void a(Activity activity) {
		Object listener = activity;
		super.a(activity);
		// Restore the listener from the stored listener type
		ListenerType type = (ListenerType) i().getSerializable("listenerType");
		if (type != ListenerType.ACTIVITY) {
			if (type != ListenerType.FRAGMENT) {
				return;
			}
			listener = k();
		}
		this.listener = (Interface) listener;
	}

	/**
	 * Must be called while the arguments bundle from i() exists, since the type is written into
	 * it.
	 */
	public void setListener(Interface listener) {
		this.listener = listener;
		ListenerType type = null;
		if (listener == null) {
			a((i) null, 0);
		} else if (listener instanceof Activity) {
			type = ListenerType.ACTIVITY;
			a((i) null, 0);
		} else if (listener instanceof i) {
			type = ListenerType.FRAGMENT;
			a((i) listener, 0);
		} else {
			type = ListenerType.OTHER;
			a((i) null, 0);
		}
		Bundle args = i();
		args.putSerializable("listenerType", type);
		g(args);
	}

	public Interface getListener() {
		return this.listener;
	}

}
