/*
 * Runnable run by the flip transition: it swaps which view is shown, then turns the container from
 * 90 to 0 degrees over half the transition's duration. The turn slows toward its end and keeps its
 * final state.
 */
package net.cyneza.credit.view.animation;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * The flip's second half: the new view takes the old one's place and turns from edge-on to flat.
 */
class FlipSecondHalf implements Runnable {
    final FlipTransition transition;

    FlipSecondHalf(FlipTransition transition) {
        this.transition = transition;
    }

    public void run() {
        // The centre comes from the container's current size, so the container must already be
        // laid out; float division keeps half pixels.
        final float centerX = transition.container.getWidth() / 2.0f;
        final float centerY = transition.container.getHeight() / 2.0f;

        transition.frontView.setVisibility(View.GONE);
        transition.backView.setVisibility(View.VISIBLE);

        // With reverse false the depth falls from 310 to 0, so the view comes forward as it turns
        // flat.
        Rotate3dAnimation rotation = new Rotate3dAnimation(90.0f, 0.0f, centerX, centerY, 310.0f, false);
        rotation.setDuration(transition.duration / 2);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new DecelerateInterpolator());
        transition.container.startAnimation(rotation);
    }
}
