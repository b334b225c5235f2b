/*
 * Starts a second animation on a view when the animation it listens to ends, so the two play one
 * after the other on that same view.
 */
package app.shortcut.list;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public final class AnimationChainListener implements Animation.AnimationListener {
    public final Animation animation;
    public final View view;

    public AnimationChainListener(View view, ScaleAnimation animation) {
        this.view = view;
        this.animation = animation;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Starts the stored animation rather than the one that just finished, which is passed in.
        view.startAnimation(this.animation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
