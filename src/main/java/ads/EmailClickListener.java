/*
 * Click handler for email ads. It opens a chooser for a send intent addressed to the ad's email
 * address, with optional body text. It then sends the ad's ping through ScmAdProvider, using the
 * owning AdLayout's provider.
 */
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

  EmailClickListener(AdLayout owner, String email, String text, Context context, String pingUrl)
  {
    this.owner = owner;
    this.email = email;
    this.text = text;
    this.context = context;
    this.pingUrl = pingUrl;
  }

  @Override
  public final void onClick(View view)
  {
    Intent localIntent = new Intent("android.intent.action.SEND");
    localIntent.putExtra("android.intent.extra.EMAIL", new String[] {email});
    if (text != null)
      localIntent.putExtra("android.intent.extra.TEXT", text);
    // The message/rfc822 type limits the chooser to apps that handle email messages.
    localIntent.setType("message/rfc822");
    context.startActivity(Intent.createChooser(localIntent, "Send email."));
    ScmAdProvider.sendPing(owner.provider, pingUrl);
  }
}
