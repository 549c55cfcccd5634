/*
 * Shrinks the first view to nothing about its centre over the given duration, after BaseTransition
 * places both views in the container. The stored views and duration are left for the ScaleListener
 * attached to that animation.
 */
package net.cyneza.credit.view.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * @description 页面缩放效果
 */
public class ScaleTransition extends BaseTransition implements ViewTransition {

    View fromView,toView;
    int duration;

    private Animation.AnimationListener scaleListener = new ScaleListener(this);

    @Override
    public void startTransition(ViewGroup container, View view1, View view2, int duration) {
        if (view1 == null || view2 == null)
            return;

        // Saved before prepareViews so the listener can still reach them when the shrink ends.
        this.fromView = view1;
        this.toView = view2;
        this.duration = duration;

        this.prepareViews(container, view1, view2);

        ScaleAnimation anim = new ScaleAnimation(
                1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Fill before and after keep full scale until the animation runs and zero scale once it
        // ends.
        anim.setFillBefore(true);
        anim.setFillAfter(true);
        anim.setDuration(duration);
        view1.setAnimation(anim);
        anim.setAnimationListener(scaleListener);
        anim.start();
    }
}
