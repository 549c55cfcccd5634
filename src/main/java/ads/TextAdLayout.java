/*
 * Turns parsed ad HTML from AdViewFactory.createAd into a view. Each getView call builds a new
 * spanned TextView through AdViewFactory and centers it in a full-size FrameLayout with the same
 * background color. Unlike AdLayout, the listener is set only on the TextView, not on the frame.
 * The listener is null when the markup had no link.
 */
package ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

final class TextAdLayout
  implements AdViewProvider
{
  private final int textColor;
  private final int backgroundColor;
  private final Context context;
  private final View.OnClickListener listener;
  private final Drawable ninePatch;
  private final Spanned spanned;

  TextAdLayout(Context context, Spanned spanned, View.OnClickListener listener, int textColor, int backgroundColor, Drawable ninePatch)
  {
    this.context = context;
    this.spanned = spanned;
    this.listener = listener;
    this.textColor = textColor;
    this.backgroundColor = backgroundColor;
    this.ninePatch = ninePatch;
  }

  @Override
  public final View getView()
  {
    FrameLayout localFrameLayout = new FrameLayout(context);
    FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    localLayoutParams.gravity = Gravity.CENTER;
    localFrameLayout.addView(AdViewFactory.createSpannedView(context, spanned, listener, textColor, backgroundColor, ninePatch), localLayoutParams);
    localFrameLayout.setBackgroundColor(backgroundColor);
    // MATCH_PARENT lets the frame fill its parent while the centered text keeps its own size.
    localFrameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    return localFrameLayout;
  }
}
