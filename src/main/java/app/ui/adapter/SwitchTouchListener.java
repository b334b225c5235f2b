/*
 * Listens to touches on settings switches without acting on them.
 */
package app.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

public final class SwitchTouchListener implements View.OnTouchListener {
	@Override
	public final boolean onTouch(final View v, MotionEvent event) {
		switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
		}
		// Returning false always leaves the switch to handle the touch itself.
		return false;
	}
}
