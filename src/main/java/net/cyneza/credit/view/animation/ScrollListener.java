package net.cyneza.credit.view.animation;

import android.view.animation.Animation;

/**
 * When the first half of the flip ends (the old view edge-on), the second half starts.
 */
class ScrollListener implements Animation.AnimationListener {
    final FlipTransition transition;

    ScrollListener(FlipTransition transition) {
        this.transition = transition;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        transition.startFlip();
    }
}
