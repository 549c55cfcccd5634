/*
 * Slides one view out to the left while the next slides in from the right over half a second. It
 * uses self-relative translations that hold their end position. The outgoing view's animation
 * carries a FadeOutListener bound to this slider and that view.
 */
package ads;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public final class PageSlider {
    public PageSlider(ViewGroup container) {
        this.container = container;
    }

    ViewGroup container;

    private static Animation createSlideAnimation(float fromWidth, float toWidth) {
        Animation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromWidth,
                Animation.RELATIVE_TO_SELF, toWidth,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
        );

        anim.setDuration(500);
        anim.setFillAfter(true);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.startNow();
        return anim;
    }


    public final void slide(View prevView, View newView) {
        // Values are fractions of each view's own width: the new view moves from +1 to 0 while the
        // old one moves from 0 to -1, off the left edge.
        float fromWidth = 1f;
        float toWidth = -1f;

        Animation anim = createSlideAnimation(0, toWidth);
        anim.setAnimationListener(new FadeOutListener(this,prevView));
        prevView.startAnimation(anim);

        newView.startAnimation(createSlideAnimation(fromWidth, 0));
    }
}
