/*
 * Builds a state-dependent button background by laying colour tints over copies of one image.
 */
package cmn;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/** Button backgrounds made from one image. */
public final class DrawableUtils {
  private DrawableUtils() {}

  /** The image as it is, darkened while pressed and tinted while focused. */
  public static Drawable createBackground(Drawable image) {
    // States are matched in order, so pressed wins over focused, and the empty state set, which
    // matches anything, must come last.
    StateListDrawable states = new StateListDrawable();
    states.addState(new int[] {android.R.attr.state_pressed}, tinted(image, Color.argb(96, 0, 0, 0)));
    states.addState(new int[] {android.R.attr.state_focused}, tinted(image, Color.argb(64, 255, 160, 0)));
    states.addState(new int[0], image);
    return states;
  }

  private static Drawable tinted(Drawable image, int color) {
    Drawable.ConstantState state = image.getConstantState();
    if (state == null) {
      // No copy can be made: the state shows the image as it is.
      return image;
    }
    // mutate() gives the copy its own state, so the colour filter does not reach other drawables
    // made from the same image.
    Drawable copy = state.newDrawable().mutate();
    // SRC_ATOP paints the tint only where the image is opaque, so transparent edges stay clear.
    copy.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    return copy;
  }
}
