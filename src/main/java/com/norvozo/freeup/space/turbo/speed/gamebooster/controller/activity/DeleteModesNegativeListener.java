/*
 * Does nothing on click, so the delete dialog's negative button only dismisses it.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity;

import android.content.DialogInterface;

public final class DeleteModesNegativeListener implements DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialog, int which) {

    }

}
