/*
 * Provider that never shows an ad: fetchAd always returns null, it never needs an IP, and colors
 * and config are ignored. createFromJson returns it for unknown types and on JSON errors.
 */
package ads;

import android.content.Context;

import cmn.AdIdResolver;

import org.json.JSONObject;

public final class EmptyAdProvider extends AdProvider
{
  protected EmptyAdProvider(Context context)
  {
    super(context);
  }

  @Override
  public final AdViewProvider fetchAd(Context context, AdIdResolver resolver)
  {
    return null;
  }

  @Override
  public final boolean isIpAware()
  {
    return false;
  }

  @Override
  public final void setColors(int textColor, int backgroundColor)
  {
  }

  @Override
  protected final void parseConfig(JSONObject config)
  {
  }
}
