/*
 * Recolors a target view's background when its checkbox is pressed. Down, up and cancel all set
 * the same fixed color, so once touched the cell keeps it.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

public final class TouchHighlightListener implements View.OnTouchListener {
	public final View targetView;

	public TouchHighlightListener(View targetView) {
		this.targetView = targetView;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				targetView.setBackgroundColor(Color.parseColor("#dad2fd"));
				break;
		}
		// Returning false keeps the event unconsumed, so the checkbox still toggles.
		return false;
	}
}
