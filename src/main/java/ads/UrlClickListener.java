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

  UrlClickListener(AdLayout paramAdLayout, String paramString1, Context paramContext, String paramString2)
  {
    owner = paramAdLayout;
    url = paramString1;
    context = paramContext;
    pingUrl = paramString2;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent("android.intent.action.VIEW");
    localIntent.setData(Uri.parse(url));
    context.startActivity(localIntent);
    ScmAdProvider.sendPing(owner.provider, pingUrl);
  }
}
