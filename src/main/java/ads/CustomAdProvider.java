package ads;

import android.content.Context;

import cmn.AdIdResolver;
import cmn.Startup;
import cmn.UserAgent;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class CustomAdProvider extends AdProvider
{
  private boolean usesIp = false;
  private String adTextKey = null;
  private String adKey = null;
  private String endpoint = "";
  private int backgroundColor = 805306368;
  private String ninePatchUrl = null;
  private int textColor = -16777216;

  protected CustomAdProvider(Context paramContext)
  {
    super(paramContext);
    Startup.ensureInitialized();
  }

  @Override
  public final AdViewProvider fetchAd(Context paramContext, AdIdResolver paramAdIdResolver)
  {
    AdViewProvider localAdViewProvider = null;
    try
    {
      String localIp;
      if (usesIp)
      {
        localIp = getIp();
        if (localIp == null)
          return localAdViewProvider;
      }
      else
      {
        localIp = null;
      }
      String str1 = endpoint;
      String str2 = (usesIp ? str1.replaceAll("%\\(ip\\)s", URLEncoder.encode(localIp, "UTF-8")) : str1)
        .replaceAll("%\\(id\\)s", Integer.toString(new StringBuilder(String.valueOf(paramAdIdResolver.getId())).append("custom").toString().hashCode()));
      getManager(paramContext);
      String str3 = str2.replaceAll("%\\(ua\\)s", URLEncoder.encode(UserAgent.getString(), "UTF-8"));
      if ((getUserId() != null) && (adKey != null))
        str3 = str3 + (str3.contains("?") ? "&" : "?") + adKey + "=" + getUserId();
      if ((isTrackingEnabled() != null) && (adTextKey != null))
        str3 = str3 + (str3.contains("?") ? "&" : "?") + adTextKey + "=" + (isTrackingEnabled().booleanValue() ? "male" : "female");
      String str4 = "";
      try (InputStream localInputStream = new URL(str3).openStream())
      {
        InputStreamReader localInputStreamReader = new InputStreamReader(localInputStream);
        BufferedReader localBufferedReader = new BufferedReader(localInputStreamReader);
        StringBuffer localStringBuffer = new StringBuffer(1024);
        while (true)
        {
          String str5 = localBufferedReader.readLine();
          if (str5 == null)
          {
            str4 = localStringBuffer.toString();
            break;
          }
          localStringBuffer.append(str5);
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      localAdViewProvider = AdViewFactory.createAd(paramContext, str4, (ninePatchUrl != null) && (!str4.toLowerCase().contains("<img")) ? AdViewFactory.loadDrawable(ninePatchUrl) : null, textColor, backgroundColor);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return localAdViewProvider;
  }

  @Override
  public final boolean isIpAware()
  {
    return usesIp;
  }

  @Override
  public final void setColors(int paramInt1, int paramInt2)
  {
    textColor = paramInt1;
    backgroundColor = paramInt2;
  }

  @Override
  protected final void parseConfig(JSONObject paramJSONObject) throws JSONException
  {
    super.parseConfig(paramJSONObject);
    endpoint = paramJSONObject.getString("endpoint");
    usesIp = endpoint.contains("%(ip)s");
    ninePatchUrl = paramJSONObject.optString("ninepatch", null);
    adKey = paramJSONObject.optString("a", null);
    adTextKey = paramJSONObject.optString("g", null);
  }
}
