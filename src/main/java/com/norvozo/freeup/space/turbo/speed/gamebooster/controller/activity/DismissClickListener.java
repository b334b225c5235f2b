/*
 * Click listener that closes the PopupWindow it was built with, whatever view was clicked.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity;

import android.view.View;
import android.widget.PopupWindow;

public final class DismissClickListener implements View.OnClickListener
{
    public final PopupWindow popup;

    public DismissClickListener(final PopupWindow popup) {
        super();
        this.popup = popup;
    }

    @Override
    public final void onClick(final View view) {
        this.popup.dismiss();
    }
}
