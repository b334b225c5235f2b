/*
 * Makes a tap on the brightness row's toggle open that row's spinner: on finger lift it calls
 * performClick on the stored spinner, which opens its dropdown.
 */
package app.ui.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

public final class BrightnessSpinnerTouchListener implements View.OnTouchListener {
	public final Spinner spinner;

	public BrightnessSpinnerTouchListener(Spinner spinner) {
		this.spinner = spinner;
	}

	@Override
	public final boolean onTouch(final View v, MotionEvent event) {
		switch(event.getAction()) {
			case MotionEvent.ACTION_UP:
				spinner.performClick();
				break;
		}
		// Returning false leaves the event unconsumed, so the toggle still handles the touch
		// itself.
		return false;
	}
}
