/*
 * Click handler for URL ads. It starts a view intent for the ad's URL, so Android picks the app
 * that opens it. It then sends the ad's ping through ScmAdProvider, using the owning AdLayout's
 * provider.
 */
package ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class UrlClickListener
  implements View.OnClickListener
{
  private final Context context;
  private AdLayout owner;
  private final String pingUrl;
  private final String url;

  UrlClickListener(AdLayout owner, String url, Context context, String pingUrl)
  {
    this.owner = owner;
    this.url = url;
    this.context = context;
    this.pingUrl = pingUrl;
  }

  @Override
  public final void onClick(View view)
  {
    Intent localIntent = new Intent("android.intent.action.VIEW");
    localIntent.setData(Uri.parse(url));
    context.startActivity(localIntent);
    ScmAdProvider.sendPing(owner.provider, pingUrl);
  }
}
