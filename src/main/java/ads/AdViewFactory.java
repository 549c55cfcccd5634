package ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class AdViewFactory
{
  private static Map imageCache = new HashMap();

  public static View createImageView(Context paramContext, Drawable paramDrawable, View.OnClickListener paramOnClickListener, int paramInt)
  {
    ImageView localImageView = new ImageView(paramContext);
    localImageView.setImageDrawable(paramDrawable);
    localImageView.setOnClickListener(paramOnClickListener);
    localImageView.setScaleType(ImageView.ScaleType.CENTER);
    localImageView.setBackgroundColor(paramInt);
    return localImageView;
  }

  public static View createSpannedView(Context paramContext, Spanned paramSpanned, View.OnClickListener paramOnClickListener, int paramInt1, int paramInt2, Drawable paramDrawable)
  {
    TextView localTextView = new TextView(paramContext);
    localTextView.setText(paramSpanned);
    localTextView.setMovementMethod(LinkMovementMethod.getInstance());
    localTextView.setGravity(17);
    localTextView.setTextColor(paramInt1);
    localTextView.setBackgroundColor(paramInt2);
    if (paramDrawable != null)
      localTextView.setBackgroundDrawable(paramDrawable);
    if (paramOnClickListener != null)
      localTextView.setOnClickListener(paramOnClickListener);
    return localTextView;
  }

  public static View createTextView(Context paramContext, String paramString, View.OnClickListener paramOnClickListener, int paramInt1, int paramInt2, Drawable paramDrawable)
  {
    TextView localTextView = new TextView(paramContext);
    localTextView.setText(paramString);
    localTextView.setOnClickListener(paramOnClickListener);
    localTextView.setGravity(17);
    localTextView.setTextColor(paramInt1);
    localTextView.setBackgroundColor(paramInt2);
    if (paramDrawable != null)
      localTextView.setBackgroundDrawable(paramDrawable);
    return localTextView;
  }

  public static AdViewProvider createAd(Context paramContext, String paramString, Drawable paramDrawable, int paramInt1, int paramInt2)
  {
    LinkClickListener localLinkClickListener = null;
    String str1 = paramString.replaceAll("&amp;", "&");
    // Strip HTML comments
    while (true)
    {
      int i = str1.indexOf("<!--");
      if (i == -1)
        break;
      int j = str1.indexOf("-->", i);
      if (j == -1)
        break;
      str1 = new StringBuilder(String.valueOf(str1.substring(0, i))).append(str1.substring(j + 3)).toString();
    }
    String str2 = str1.trim();
    TextAdLayout localTextAdLayout;
    if (str2.length() > 1)
    {
      // Pull the first link out of the markup so the whole ad becomes clickable
      KeyValue localKeyValue = new KeyValue();
      String str3 = str2.toLowerCase();
      int k = str3.indexOf("<a ");
      if (k >= 0)
      {
        int i = str3.indexOf(" href=\"", k);
        if (i != -1)
          i += 7;
        int j = str3.indexOf("\"", i);
        if ((i == -1) || (j == -1))
        {
          localKeyValue = null;
        }
        else
        {
          String str4 = str2.substring(i, j);
          int m = str2.indexOf(">", j);
          int n = str3.indexOf("</a>");
          if (n >= 0)
          {
            localKeyValue.key = new StringBuilder(String.valueOf(str2.substring(0, k))).append(str2.substring(m + 1, n)).append(str2.substring(n + 4)).toString();
            localKeyValue.value = str4;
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
      if (localKeyValue != null)
      {
        str2 = localKeyValue.key;
        localLinkClickListener = new LinkClickListener(localKeyValue, paramContext);
      }
      Spanned localSpanned = toSpanned(str2);
      localTextAdLayout = new TextAdLayout(paramContext, localSpanned, localLinkClickListener, paramInt1, paramInt2, paramDrawable);
    }
    else
    {
      localTextAdLayout = null;
    }
    return localTextAdLayout;
  }

  public static Drawable loadDrawable(String paramString)
  {
    Drawable localDrawable;
    try
    {
      SoftReference localSoftReference = (SoftReference)imageCache.get(paramString);
      if ((localSoftReference != null) && (localSoftReference.get() != null))
      {
        localDrawable = (Drawable)localSoftReference.get();
      }
      else
      {
        localDrawable = Drawable.createFromStream(new URL(paramString).openStream(), "src");
        imageCache.put(paramString, new SoftReference(localDrawable));
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      localDrawable = null;
    }
    return localDrawable;
  }

  public static Spanned toSpanned(String paramString)
  {
    return Html.fromHtml(paramString, new HtmlTagHandler(), null);
  }
}
