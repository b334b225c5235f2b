/*
 * Closes the one popup given at construction on any click; AddAppsActivity sets it on the popup's
 * own sort row.
 */
package app.shortcut.list;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Listener dismisses a popup window.
 */
public final class PopupDismissListener implements View.OnClickListener {
    public final PopupWindow popupWindow;

    public PopupDismissListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        this.popupWindow.dismiss();
    }
}
