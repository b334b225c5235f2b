/*
 * Paints a fixed background colour on the given row when a touch goes down, comes up or is
 * cancelled. Returning false leaves the event unconsumed, so the touched view still handles it.
 */
package app.shortcut.list;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

public final class TouchHighlightListener implements View.OnTouchListener {
    public final View view;

    public TouchHighlightListener(View view) {
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setBackgroundColor(Color.parseColor("#92d5e8"));
                break;
        }
        return false;
    }
}
