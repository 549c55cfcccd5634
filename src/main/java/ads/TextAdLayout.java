package ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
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

  TextAdLayout(Context paramContext, Spanned paramSpanned, View.OnClickListener paramOnClickListener, int paramInt1, int paramInt2, Drawable paramDrawable)
  {
    context = paramContext;
    spanned = paramSpanned;
    listener = paramOnClickListener;
    textColor = paramInt1;
    backgroundColor = paramInt2;
    ninePatch = paramDrawable;
  }

  @Override
  public final View getView()
  {
    FrameLayout localFrameLayout = new FrameLayout(context);
    FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-2, -2);
    localLayoutParams.gravity = 17;
    localFrameLayout.addView(AdViewFactory.createSpannedView(context, spanned, listener, textColor, backgroundColor, ninePatch), localLayoutParams);
    localFrameLayout.setBackgroundColor(backgroundColor);
    localFrameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
    return localFrameLayout;
  }
}
