package com.norvozo.freeup.space.turbo.speed.gamebooster.controller.activity;

import android.animation.TypeEvaluator;

/**
 * Returns start + (end - start) * fraction, rounded. From 50 to 100, fraction 0.25 gives 63.
 */
public class IntEvaluator implements TypeEvaluator {


    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        int start = (Integer) startValue;
        int end = (int) endValue;
        return start + Math.round((end - start) * fraction);
    }
}
