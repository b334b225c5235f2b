package com.norvozo.freeup.space.turbo.speed.gamebooster.shortcut;

import android.animation.TypeEvaluator;

/**
 * Interpolates an int between two values. From 50 to 100 at fraction 0.25 it gives 63.
 */
public final class IntEvaluator implements TypeEvaluator<Integer> {
    public IntEvaluator() {
    }

    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        return startValue + Math.round((float) (endValue - startValue) * fraction);
    }
}
