package app.shortcut.list;

import android.animation.Animator;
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
                ArrayList<Animator> fades = new ArrayList<>();
                // Fade-in and fade-out take 250 ms each, 500 ms in all.
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(boostingText, "alpha", 0.0f, 1.0f);
                fadeIn.setDuration(250);
                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(boostingText, "alpha", 1.0f, 0.0f);
                fadeOut.setDuration(250);
                fades.add(fadeIn);
                fades.add(fadeOut);
                AnimatorSet set = new AnimatorSet();
                // playSequentially starts the fade-out only after the fade-in ends, leaving
                // the text transparent.
                set.playSequentially(fades);
                set.start();
            }
        });
    }
}
