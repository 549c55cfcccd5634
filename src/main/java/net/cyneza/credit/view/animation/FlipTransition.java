/*
 * Flips a container in 3D between two views. Both views are placed in it and the front is shown
 * while the back is hidden. The container then rotates from 0 to 90 degrees around its centre in
 * half the given duration. FlipHalfListener is attached to that first half, and startFlip posts a
 * FlipSecondHalf to the container, which can read the views and duration kept in the fields.
 */
package net.cyneza.credit.view.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

public class FlipTransition implements ViewTransition {
    /**
     * Set by flipViews so the step posted by startFlip can reach the views and duration after this
     * call returns.
     */
    View frontView,backView;
    int duration;
    ViewGroup container;

    final void startFlip() {
        container.post(new FlipSecondHalf(this));
    }

    private void prepareViews(ViewGroup container, View view1, View view2) {
        if (view1 == null || view2 == null)
            return;

        container.removeAllViews();
        // adding view from next content to root
        view1.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        if (view1.getParent() != null && view1.getParent() != container) {
            ((ViewGroup) view1.getParent()).removeView(view1);
        }
        if (view1.getParent() == null) {
            container.addView(view1);
        }

        // adding view from next content to root
        view2.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        if (view2.getParent() != null && view2.getParent() != container) {
            ((ViewGroup) view2.getParent()).removeView(view2);
        }
        if (view2.getParent() == null) {
            // A newly added back view starts invisible so it never shows before the flip;
            // flipViews then sets it to GONE.
            view2.setVisibility(View.INVISIBLE);
            container.addView(view2);
        }
    }

    private void flipViews(ViewGroup container, View frontView, View backView,int duration) {
        this.container = container;
        this.frontView = frontView;
        this.backView = backView;
        this.duration = duration;

        frontView.setVisibility(View.VISIBLE);
        backView.setVisibility(View.GONE);

        // These casts rely on the RelativeLayout params set in prepareViews; the rules pin both
        // views to the top left corner.
        RelativeLayout.LayoutParams paramsForFrontView = (RelativeLayout.LayoutParams) frontView.getLayoutParams();
        RelativeLayout.LayoutParams paramsForBackView = (RelativeLayout.LayoutParams) backView.getLayoutParams();
        paramsForFrontView.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        paramsForFrontView.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        paramsForBackView.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        paramsForBackView.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        // The rotation turns about the container's middle, for example 200, 400 for a 400 by 800
        // pixel container.
        final float centerX = container.getWidth() / 2.0f;
        final float centerY = container.getHeight() / 2.0f;

        Rotate3dAnimation rotation = new Rotate3dAnimation(0.0f, 90.0f, centerX, centerY, 310.0f, true);
        // Example: a 600 ms duration gives a 300 ms first half, and integer division drops an odd
        // millisecond.
        rotation.setDuration(duration / 2);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new FlipHalfListener(this));

        // The container rotates rather than the views, so both turn together.
        container.startAnimation(rotation);
    }

    @Override
    public void startTransition(ViewGroup container, View view1, View view2,int duration) {
        if (view1 == null || view2 == null)
            return;
        this.prepareViews(container, view1, view2);
        this.flipViews(container, view1, view2, duration);

    }

}
