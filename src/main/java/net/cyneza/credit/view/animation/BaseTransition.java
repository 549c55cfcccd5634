package net.cyneza.credit.view.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * Shared setup for transitions that need the container and both views after the call.
 * startTransition here swaps the views at once, without animation.
 */
public class BaseTransition implements ViewTransition {

    protected ViewGroup container;
    protected View firstView;
    protected View secondView;

    protected Animation.AnimationListener listener = new ContentListener(this);

    @Override
    public void startTransition(ViewGroup container, View view1, View view2, int duration) {
        if (view1 == null || view2 == null)
            return;
        prepareViews(container, view1, view2);
        container.removeView(view1);
    }

    protected void prepareViews(ViewGroup container, View view1, View view2) {
        if (view1 == null || view2 == null)
            return;

        // Returning early on a null view leaves the fields holding the previous pair.
        container.removeAllViews();

        // Kept so listener code running after the animation can reach the container and both
        // views.
        this.container = container;
        this.firstView = view1;
        this.secondView = view2;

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
            container.addView(view2);
        }
    }
}
