package ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.View;
import android.widget.FrameLayout;

final class AdLayout
  implements AdViewProvider
{
  private final Bitmap bitmap;
  final ScmAdProvider provider;
  private final Spanned spanned;
  private final Drawable ninePatch;
  private final String pingUrl;
  private final String url;
  private final String email;
  private final String contents;
  private final Context context;
  private final String html;
  private final String text;

  AdLayout(ScmAdProvider paramScmAdProvider, String paramString1, String paramString2, Context paramContext, String paramString3, Spanned paramSpanned, Drawable paramDrawable, String paramString4, Bitmap paramBitmap, String paramString5, String paramString6)
  {
    provider = paramScmAdProvider;
    url = paramString1;
    email = paramString2;
    context = paramContext;
    html = paramString3;
    spanned = paramSpanned;
    ninePatch = paramDrawable;
    text = paramString4;
    bitmap = paramBitmap;
    pingUrl = paramString5;
    contents = paramString6;
  }

  @Override
  public final View getView()
  {
    FrameLayout localResult = null;
    View.OnClickListener localListener;
    if (url != null)
      localListener = new UrlClickListener(this, url, context, pingUrl);
    else if (email != null)
      localListener = new EmailClickListener(this, email, contents, context, pingUrl);
    else
      localListener = null;
    FrameLayout localFrameLayout = new FrameLayout(context);
    FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-2, -2);
    localLayoutParams.gravity = 17;
    View localView;
    if (html != null)
      localView = AdViewFactory.createSpannedView(context, spanned, localListener, provider.textColor, provider.backgroundColor, ninePatch);
    else if (text != null)
      localView = AdViewFactory.createTextView(context, text, localListener, provider.textColor, provider.backgroundColor, ninePatch);
    else if (bitmap != null)
      localView = AdViewFactory.createImageView(context, new BitmapDrawable(bitmap), localListener, provider.backgroundColor);
    else
      localView = null;
    if (localView != null)
    {
      localFrameLayout.addView(localView, localLayoutParams);
      localFrameLayout.setBackgroundColor(provider.backgroundColor);
      localFrameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
      if (localListener != null)
        localFrameLayout.setOnClickListener(localListener);
      localResult = localFrameLayout;
    }
    return localResult;
  }
}
