package ads;

import android.content.Context;

import cmn.AdIdResolver;

import org.json.JSONObject;

public final class EmptyAdProvider extends AdProvider
{
  protected EmptyAdProvider(Context paramContext)
  {
    super(paramContext);
  }

  @Override
  public final AdViewProvider fetchAd(Context paramContext, AdIdResolver paramAdIdResolver)
  {
    return null;
  }

  @Override
  public final boolean isIpAware()
  {
    return false;
  }

  @Override
  public final void setColors(int paramInt1, int paramInt2)
  {
  }

  @Override
  protected final void parseConfig(JSONObject paramJSONObject)
  {
  }
}
