package app.shortcut.list;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;

/**
 * Posts a fade-in followed by a fade-out of the "boosting" text view.
 */
public final class ShortcutFadeRunnable implements Runnable {
    public final View boostingText;

    public ShortcutFadeRunnable(View boostingText) {
        this.boostingText = boostingText;
    }

    @Override
    public final void run() {
        // Posting to the text view runs the animation on the UI thread after pending layout work.
        this.boostingText.post(new Runnable() {
            @Override
            public final void run() {
                ArrayList arrayList = new ArrayList();
                // Fade-in and fade-out take 250 ms each, 500 ms in all.
                Object ofFloat = ObjectAnimator.ofFloat(boostingText, "alpha", new float[]{0.0f, 1.0f});
                ((ObjectAnimator) ofFloat).setDuration(250);
                ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(boostingText, "alpha", new float[]{1.0f, 0.0f});
                ofFloat2.setDuration(250);
                arrayList.add(ofFloat);
                arrayList.add(ofFloat2);
                AnimatorSet set = new AnimatorSet();
                // playSequentially starts the fade-out only after the fade-in ends, leaving
                // the text transparent.
                set.playSequentially(arrayList);
                set.start();
            }
        });
    }
}
