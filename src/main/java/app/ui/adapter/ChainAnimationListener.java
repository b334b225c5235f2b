/*
 * Plays two animations on one view in sequence. It is set as the listener of the first animation
 * and starts the stored second animation on the target view when the first one ends.
 */
package app.ui.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public final class ChainAnimationListener implements Animation.AnimationListener {
    public final View targetView;
    public final Animation nextAnimation;

    public ChainAnimationListener(View targetView, ScaleAnimation nextAnimation) {
        this.targetView = targetView;
        this.nextAnimation = nextAnimation;
    }
    
    @Override
    public final void onAnimationEnd(Animation animation) {
        // GridItemAdapter uses this to follow its grow-to-1.05 entrance with a 200 ms shrink back
        // to full size.
        targetView.startAnimation(nextAnimation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationStart(Animation animation) {}
}
