/*
 * Slides the current view out while the next slides in. Both move by whole parent widths or
 * heights in the direction chosen at construction, over the same duration with ease-in-out timing.
 * Both views are first placed as full-size children of the container, and each animation keeps its
 * end position.
 */
package net.cyneza.credit.view.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

/**
 * SlideTransition
 * @description 页面滑动效果
 *
 */
public class SlideTransition implements ViewTransition {

    // slide direction
    private int direction;

    /**
     * direction should be one of the codes handled in startTransition; any other value makes both
     * animations stand still.
     */
    public SlideTransition(int direction) {
        this.direction = direction;
    }

    private void prepareViews(ViewGroup container, View view1, View view2) {
        if (view1 == null || view2 == null)
            return;

        // Emptying the container and re-adding both views leaves them overlapping in it, with
        // view2 added last.
        container.removeAllViews();

        // adding view from next content to root
        view1.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        // addView needs a parentless child, so a view held elsewhere is removed from its old
        // parent first.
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
            container.addView(view2);
        }
    }

    @Override
    public void startTransition(ViewGroup container, View view1, View view2,int duration) {
        if (view1 == null || view2 == null)
            return;

        this.prepareViews(container, view1, view2);

        TranslateAnimation an1 = null;
        TranslateAnimation an2 = null;
        // unknown directions leave both views in place
        float toXValue1 = 0.0f;
        float fromXValue2 = 0.0f;
        float toYValue1 = 0.0f;
        float fromYValue2 = 0.0f;

        // Example: 513 moves view1 from 0 to -1 parent widths, fully past the left edge, while
        // view2 comes from +1, just past the right edge, to 0.
        switch (direction) {
            case 513:
                // from right to left
                toXValue1 = -1.0f;
                fromXValue2 = 1.0f;
                toYValue1 = 0.0f;
                fromYValue2 = 0.0f;
                break;
            case 514:
                // from left to right
                toXValue1 = 1.0f;
                fromXValue2 = -1.0f;
                toYValue1 = 0.0f;
                fromYValue2 = 0.0f;
                break;
            case 515:
                // from bottom to top
                toXValue1 = 0.0f;
                fromXValue2 = 0.0f;
                toYValue1 = -1.0f;
                fromYValue2 = 1.0f;
                break;
            case 516:
                // from top to bottom
                toXValue1 = 0.0f;
                fromXValue2 = 0.0f;
                toYValue1 = 1.0f;
                fromYValue2 = -1.0f;
                break;
        }

        // view1 starts in place and ends offset by the chosen fractions of the parent.
        an1 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, toXValue1,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, toYValue1);

        an1.setDuration(duration);
        an1.setInterpolator(new AccelerateDecelerateInterpolator());
        // Fill after keeps view1 drawn at its offset position, still inside the container.
        an1.setFillAfter(true);
        view1.setAnimation(an1);
        an1.start();

        // view2 starts offset the opposite way and ends in place, so the two move side by side
        // without a gap.
        an2 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, fromXValue2,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, fromYValue2,
                Animation.RELATIVE_TO_PARENT, 0.0f);

        an2.setDuration(duration);
        an2.setInterpolator(new AccelerateDecelerateInterpolator());
        an2.setFillAfter(true);
        view2.setAnimation(an2);
        an2.start();
    }
}
