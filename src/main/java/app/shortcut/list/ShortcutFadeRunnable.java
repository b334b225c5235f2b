package app.shortcut.list;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import model.AppInfo;

import com.norvozo.freeup.space.turbo.speed.gamebooster.shortcut.GameBoosterShortcut;

import java.util.ArrayList;

/**
 * Posts a fade-in followed by a fade-out of the shortcut's highlighted view.
 */
public final class ShortcutFadeRunnable implements Runnable {
    public final GameBoosterShortcut shortcut;

    public ShortcutFadeRunnable(GameBoosterShortcut shortcut) {
        this.shortcut = shortcut;
    }

    @Override
    public final void run() {
        // Posting to the root view runs the animation on the UI thread after pending layout work.
        this.shortcut.rootView.post(new Runnable() {
            @Override
            public final void run() {
                ShortcutFadeRunnable shortcutFadeRunnable = ShortcutFadeRunnable.this;
                GameBoosterShortcut shortcut = shortcutFadeRunnable.shortcut;
                AppInfo appInfo = GameBoosterShortcut.selectedApp;
                shortcut.getClass();
                ArrayList arrayList = new ArrayList();
                // Fade-in and fade-out take 250 ms each, 500 ms in all.
                Object ofFloat = ObjectAnimator.ofFloat(shortcut.flashView, "alpha", new float[]{0.0f, 1.0f});
                ((ObjectAnimator) ofFloat).setDuration(250);
                ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(shortcut.flashView, "alpha", new float[]{1.0f, 0.0f});
                ofFloat2.setDuration(250);
                arrayList.add(ofFloat);
                arrayList.add(ofFloat2);
                AnimatorSet set = new AnimatorSet();
                // playSequentially starts the fade-out only after the fade-in ends, leaving
                // flashView transparent.
                set.playSequentially(arrayList);
                set.start();
            }
        });
    }
}
