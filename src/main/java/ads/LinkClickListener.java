/*
 * On a click, starts an ACTION_VIEW intent whose data is the stored link's value parsed as a URI,
 * using the context given at construction.
 */
package ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the link of a Custom ad: the href of its first a tag.
 */
final class LinkClickListener
  implements View.OnClickListener
{
  private final Context context;
  private final KeyValue link;

  LinkClickListener(KeyValue link, Context context)
  {
    this.link = link;
    this.context = context;
  }

  @Override
  public final void onClick(View view)
  {
    Intent localIntent = new Intent("android.intent.action.VIEW");
    // The value is read when the click happens, not when the listener is built.
    localIntent.setData(Uri.parse(link.value));
    context.startActivity(localIntent);
  }
}
