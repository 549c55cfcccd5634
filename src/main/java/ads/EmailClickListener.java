package ads;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class EmailClickListener
  implements View.OnClickListener
{
  private final Context context;
  private AdLayout owner;
  private final String pingUrl;
  private final String email;
  private final String text;

  EmailClickListener(AdLayout paramAdLayout, String paramString1, String paramString2, Context paramContext, String paramString3)
  {
    owner = paramAdLayout;
    email = paramString1;
    text = paramString2;
    context = paramContext;
    pingUrl = paramString3;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent("android.intent.action.SEND");
    localIntent.putExtra("android.intent.extra.EMAIL", new String[] {email});
    if (text != null)
      localIntent.putExtra("android.intent.extra.TEXT", text);
    localIntent.setType("message/rfc822");
    context.startActivity(Intent.createChooser(localIntent, "Send email."));
    ScmAdProvider.sendPing(owner.provider, pingUrl);
  }
}
