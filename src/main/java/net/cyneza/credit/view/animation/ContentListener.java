/*
 * Animation listener that, when the transition ends, removes the transition's first view from its
 * container if both are set; start and repeat do nothing.
 */
package net.cyneza.credit.view.animation;

import android.view.animation.Animation;

/**
 * At the end of a transition the view that went away leaves the container.
 */
class ContentListener implements Animation.AnimationListener {
    final BaseTransition transition;

    ContentListener(BaseTransition transition) {
        this.transition = transition;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        if (transition.container != null && transition.firstView != null) {
            // Removing the view only after the end keeps it drawn for the whole animation.
            transition.container.removeView(transition.firstView);
        }
    }
}
