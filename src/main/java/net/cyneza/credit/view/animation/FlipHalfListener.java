/*
 * Chains the two halves of a flip: the end of the first rotation calls the transition's startFlip.
 */
package net.cyneza.credit.view.animation;

import android.view.animation.Animation;

/**
 * When the first half of the flip ends (the old view edge-on), the second half starts.
 */
class FlipHalfListener implements Animation.AnimationListener {
    final FlipTransition transition;

    FlipHalfListener(FlipTransition transition) {
        this.transition = transition;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // Animation callbacks come on the UI thread, so startFlip is called from there.
        transition.startFlip();
    }
}
