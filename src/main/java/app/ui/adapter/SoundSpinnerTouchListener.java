/*
 * Makes a tap on the sound row's toggle open that row's spinner: on finger lift it calls
 * performClick on the stored spinner, which opens its dropdown.
 */
package app.ui.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

public final class SoundSpinnerTouchListener implements View.OnTouchListener {
	public final Spinner spinner;

	public SoundSpinnerTouchListener(Spinner spinner) {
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
