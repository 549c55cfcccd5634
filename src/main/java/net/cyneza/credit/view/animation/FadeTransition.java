/*
 * Cross-fades two views inside a container. After both are placed in it, the first fades from
 * opaque to transparent while the second fades in over the same duration, and both keep their
 * final alpha.
 */
package net.cyneza.credit.view.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

public class FadeTransition implements ViewTransition {

    private void prepareViews(ViewGroup container, View view1, View view2) {
        if (view1 == null || view2 == null)
            return;

        // Emptying the container first leaves just these two views, with view2 added last and so
        // drawn on top.
        container.removeAllViews();

        // Both views get full-size RelativeLayout parameters, so they overlap exactly.
        view1.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        // addView refuses a child that already has a parent, so a view still held elsewhere is
        // detached first.
        if (view1.getParent() != null && view1.getParent() != container) {
            ((ViewGroup) view1.getParent()).removeView(view1);
        }
        if (view1.getParent() == null) {
            container.addView(view1);
        }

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

        AlphaAnimation anim1 = new AlphaAnimation(1.0f, 0.0f);
        AlphaAnimation anim2 = new AlphaAnimation(0.0f, 1.0f);

        anim1.setDuration(duration);
        anim1.setInterpolator(new AccelerateDecelerateInterpolator());
        // Fill after keeps view1 transparent once the fade ends, although it stays in the
        // container.
        anim1.setFillAfter(true);
        view1.setAnimation(anim1);
        anim1.start();

        anim2.setDuration(duration);
        anim2.setInterpolator(new AccelerateDecelerateInterpolator());
        anim2.setFillAfter(true);
        view2.setAnimation(anim2);
        anim2.start();

    }
}
