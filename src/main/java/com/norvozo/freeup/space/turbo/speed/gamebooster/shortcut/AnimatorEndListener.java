/*
 * Forwards an animation's end to the adapter's default and adds no behaviour of its own.
 */
package com.norvozo.freeup.space.turbo.speed.gamebooster.shortcut;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    AnimatorEndListener() {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
