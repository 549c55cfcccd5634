/*
 * Animates replacing one view with another inside a given container.
 */
package net.cyneza.credit.view.animation;

import android.view.View;
import android.view.ViewGroup;

public interface ViewTransition {
    public void startTransition(ViewGroup container,View view1,View view2,int duration);
}
