/*
 * Click listener for the gift button; its handler does nothing.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster.shortcut;

import android.view.View;

public final class GiftClickListener implements View.OnClickListener{
    @Override
    public void onClick(View view) {
    }
}
