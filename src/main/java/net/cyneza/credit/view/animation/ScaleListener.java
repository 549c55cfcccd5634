/*
 * Listens to the outgoing view's shrink. At its start the incoming view is hidden; at its end that
 * view is shown and scaled from 0 to 1 about its centre. The grow lasts the transition's duration
 * and reports to the transition's own listener.
 */
package net.cyneza.credit.view.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * The scale transition's second half: while the old view shrinks the new one waits hidden, then
 * it grows from its centre.
 */
class ScaleListener implements Animation.AnimationListener {
    final ScaleTransition transition;

    ScaleListener(ScaleTransition transition) {
        this.transition = transition;
    }

    public void onAnimationStart(Animation animation) {
        // INVISIBLE keeps the view's space in the layout, unlike GONE, so nothing shifts while the
        // old view shrinks.
        transition.toView.setVisibility(View.INVISIBLE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        transition.toView.setVisibility(View.VISIBLE);
        ScaleAnimation grow = new ScaleAnimation(
                0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        grow.setDuration(transition.duration);
        grow.setAnimationListener(transition.listener);
        transition.toView.startAnimation(grow);
    }
}
