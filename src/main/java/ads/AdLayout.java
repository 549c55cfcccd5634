/*
 * Builds the on-screen view for one ad returned by ScmAdProvider, holding the parts of its reply:
 * HTML already parsed into a Spanned, plain text, a bitmap and a nine-patch, plus its click
 * targets. getView picks one click listener, a URL before an email address. It picks one content
 * view from AdViewFactory, HTML before text before bitmap. It wraps that view, centered, in a
 * full-size FrameLayout painted with the provider's background color.
 */
package ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

final class AdLayout
  implements AdViewProvider
{
  private final Bitmap bitmap;
  /**
   * Package-visible so UrlClickListener and EmailClickListener can hand it to
   * ScmAdProvider.sendPing after a click.
   */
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

  AdLayout(ScmAdProvider provider, String url, String email, Context context, String html, Spanned spanned, Drawable ninePatch, String text, Bitmap bitmap, String pingUrl, String contents)
  {
    this.provider = provider;
    this.url = url;
    this.email = email;
    this.context = context;
    this.html = html;
    this.spanned = spanned;
    this.ninePatch = ninePatch;
    this.text = text;
    this.bitmap = bitmap;
    this.pingUrl = pingUrl;
    this.contents = contents;
  }

  @Override
  public final View getView()
  {
    FrameLayout localResult = null;
    View.OnClickListener localListener;
    // A URL wins when the reply has both a URL and an email address; with neither, the ad is shown
    // but clicks do nothing.
    if (url != null)
      localListener = new UrlClickListener(this, url, context, pingUrl);
    else if (email != null)
      localListener = new EmailClickListener(this, email, contents, context, pingUrl);
    else
      localListener = null;
    FrameLayout localFrameLayout = new FrameLayout(context);
    FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    localLayoutParams.gravity = Gravity.CENTER;
    View localView;
    // The html string only selects this branch; the text shown is the spanned value parsed from it
    // in ScmAdProvider.fetchAd.
    if (html != null)
      localView = AdViewFactory.createSpannedView(context, spanned, localListener, provider.textColor, provider.backgroundColor, ninePatch);
    else if (text != null)
      localView = AdViewFactory.createTextView(context, text, localListener, provider.textColor, provider.backgroundColor, ninePatch);
    else if (bitmap != null)
      localView = AdViewFactory.createImageView(context, new BitmapDrawable(bitmap), localListener, provider.backgroundColor);
    else
      localView = null;
    // With no html, text or bitmap there is no content view, and null is returned instead of an
    // empty frame.
    if (localView != null)
    {
      localFrameLayout.addView(localView, localLayoutParams);
      localFrameLayout.setBackgroundColor(provider.backgroundColor);
      localFrameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
      if (localListener != null)
        localFrameLayout.setOnClickListener(localListener);
      localResult = localFrameLayout;
    }
    return localResult;
  }
}
