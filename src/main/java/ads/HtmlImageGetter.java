/*
 * Gives Html.fromHtml a drawable for each img source, sized to the picture's own dimensions.
 */
package ads;

import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Loads the pictures of an HTML ad's img tags for Html.fromHtml.
 */
final class HtmlImageGetter implements Html.ImageGetter
{
  @Override
  public final Drawable getDrawable(String source)
  {
    Drawable localDrawable = AdViewFactory.loadDrawable(source);
    // A Drawable with no bounds draws nothing, so the bounds are set here; a null from
    // loadDrawable is returned as it is.
    if (localDrawable != null)
      localDrawable.setBounds(0, 0, localDrawable.getIntrinsicWidth(), localDrawable.getIntrinsicHeight());
    return localDrawable;
  }
}
