/*
 * Static helpers that turn ad content into Android views. createAd cleans markup from
 * CustomAdProvider and strips the first anchor's tags while keeping its text. It returns a
 * TextAdLayout whose click listener carries the removed link. The view builders make the TextView
 * or ImageView used by AdLayout and TextAdLayout. loadDrawable fetches images by URL into a
 * soft-reference cache, and toSpanned parses HTML with HtmlImageGetter supplying images.
 */
package ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class AdViewFactory
{
  /**
   * Soft references let the garbage collector drop cached drawables under memory pressure; a
   * cleared entry is fetched again on the next loadDrawable.
   */
  private static Map<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();

  public static View createImageView(Context context, Drawable image, View.OnClickListener listener, int backgroundColor)
  {
    ImageView localImageView = new ImageView(context);
    localImageView.setImageDrawable(image);
    localImageView.setOnClickListener(listener);
    localImageView.setScaleType(ImageView.ScaleType.CENTER);
    localImageView.setBackgroundColor(backgroundColor);
    return localImageView;
  }

  public static View createSpannedView(Context context, Spanned spanned, View.OnClickListener listener, int textColor, int backgroundColor, Drawable ninePatch)
  {
    TextView localTextView = new TextView(context);
    localTextView.setText(spanned);
    // LinkMovementMethod makes links inside the spanned text respond to taps on their own.
    localTextView.setMovementMethod(LinkMovementMethod.getInstance());
    localTextView.setGravity(Gravity.CENTER);
    localTextView.setTextColor(textColor);
    localTextView.setBackgroundColor(backgroundColor);
    // A nine-patch replaces the plain background color set just above.
    if (ninePatch != null)
      localTextView.setBackgroundDrawable(ninePatch);
    if (listener != null)
      localTextView.setOnClickListener(listener);
    return localTextView;
  }

  public static View createTextView(Context context, String text, View.OnClickListener listener, int textColor, int backgroundColor, Drawable ninePatch)
  {
    TextView localTextView = new TextView(context);
    localTextView.setText(text);
    localTextView.setOnClickListener(listener);
    localTextView.setGravity(Gravity.CENTER);
    localTextView.setTextColor(textColor);
    localTextView.setBackgroundColor(backgroundColor);
    if (ninePatch != null)
      localTextView.setBackgroundDrawable(ninePatch);
    return localTextView;
  }

  public static AdViewProvider createAd(Context context, String markup, Drawable ninePatch, int textColor, int backgroundColor)
  {
    LinkClickListener localLinkClickListener = null;
    // Escaped ampersands are restored first, so href values extracted below carry plain & in their
    // query strings.
    String uncommented = markup.replaceAll("&amp;", "&");
    // Strip HTML comments
    while (true)
    {
      // Each pass removes one complete comment, for example 'a<!--x-->b' becomes 'ab'; an opening
      // marker with no closing marker ends the loop and leaves the rest as is.
      int commentStart = uncommented.indexOf("<!--");
      if (commentStart == -1)
        break;
      int commentEnd = uncommented.indexOf("-->", commentStart);
      if (commentEnd == -1)
        break;
      uncommented = uncommented.substring(0, commentStart) + uncommented.substring(commentEnd + 3);
    }
    String html = uncommented.trim();
    TextAdLayout localTextAdLayout;
    // Markup of zero or one character after trimming gives no ad at all, and null is returned.
    if (html.length() > 1)
    {
      // Pull the first link out of the markup so the whole ad becomes clickable
      KeyValue localKeyValue = new KeyValue();
      // Tags are searched in a lowercase copy so <A HREF= also matches, while substrings are cut
      // from the original to keep the link's case.
      String lowerHtml = html.toLowerCase();
      int linkStart = lowerHtml.indexOf("<a ");
      if (linkStart >= 0)
      {
        int hrefStart = lowerHtml.indexOf(" href=\"", linkStart);
        if (hrefStart != -1)
          hrefStart += 7;
        int hrefEnd = lowerHtml.indexOf("\"", hrefStart);
        if ((hrefStart == -1) || (hrefEnd == -1))
        {
          localKeyValue = null;
        }
        else
        {
          String href = html.substring(hrefStart, hrefEnd);
          int tagEnd = html.indexOf(">", hrefEnd);
          int linkEnd = lowerHtml.indexOf("</a>");
          if (linkEnd >= 0)
          {
            // Keeps the text before the anchor, the anchor's inner text and everything after the
            // first </a>. For example, 'Go <a href="u">here</a>!' gives key 'Go here!' and value
            // 'u'.
            localKeyValue.key = html.substring(0, linkStart) + html.substring(tagEnd + 1, linkEnd) + html.substring(linkEnd + 4);
            localKeyValue.value = href;
          }
          else
          {
            localKeyValue = null;
          }
        }
      }
      else
      {
        localKeyValue = null;
      }
      // With no usable link the markup is shown unchanged and the ad gets no click listener.
      if (localKeyValue != null)
      {
        html = localKeyValue.key;
        localLinkClickListener = new LinkClickListener(localKeyValue, context);
      }
      Spanned localSpanned = toSpanned(html);
      localTextAdLayout = new TextAdLayout(context, localSpanned, localLinkClickListener, textColor, backgroundColor, ninePatch);
    }
    else
    {
      localTextAdLayout = null;
    }
    return localTextAdLayout;
  }

  public static Drawable loadDrawable(String url)
  {
    Drawable localDrawable;
    try
    {
      SoftReference<Drawable> localSoftReference = imageCache.get(url);
      // A cache hit needs both an entry and a referent that has not been collected.
      if ((localSoftReference != null) && (localSoftReference.get() != null))
      {
        localDrawable = localSoftReference.get();
      }
      else
      {
        // Any failure, such as a malformed URL or a network error, is printed and returns null,
        // and nothing is cached for that URL.
        localDrawable = Drawable.createFromStream(new URL(url).openStream(), "src");
        imageCache.put(url, new SoftReference<Drawable>(localDrawable));
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      localDrawable = null;
    }
    return localDrawable;
  }

  public static Spanned toSpanned(String html)
  {
    // HtmlImageGetter supplies drawables for img tags; no tag handler is given, so Html's default
    // handling applies to other tags.
    return Html.fromHtml(html, new HtmlImageGetter(), null);
  }
}
