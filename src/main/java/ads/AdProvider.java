package ads;

import android.content.Context;
import android.graphics.Color;

import cmn.AdIdResolver;
import cmn.UserAgent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdProvider
{
  private static String cachedIp = null;
  private static String clientUserId = null;
  private static final Map factories = Collections.synchronizedMap(new HashMap());
  private static long lastFetchTime = 0L;
  private static UserAgent adManager;
  private static Boolean trackingEnabled = null;
  protected Context context;

  protected AdProvider(Context paramContext)
  {
    context = paramContext;
    getManager(paramContext);
  }

  public static AdProvider createFromJson(Context paramContext, JSONObject paramJSONObject)
  {
    AdProvider localAdProvider;
    try
    {
      String str = paramJSONObject.getString("type");
      if (str.equals("Multi"))
        localAdProvider = new WeightedAdWaterfall(paramContext);
      else if (str.equals("SCM"))
        localAdProvider = new ScmAdProvider(paramContext);
      else if (str.equals("Custom"))
        localAdProvider = new CustomAdProvider(paramContext);
      else
      {
        if (!factories.containsKey(str))
          return new EmptyAdProvider(paramContext);
        localAdProvider = ((AdSourceFactory)factories.get(str)).createSource(paramContext);
      }
      localAdProvider.parseConfig(paramJSONObject);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      localAdProvider = new EmptyAdProvider(paramContext);
    }
    return localAdProvider;
  }

  public static synchronized UserAgent getManager(Context paramContext)
  {
    if (adManager == null)
      adManager = UserAgent.getInstance(paramContext.getApplicationContext());
    return adManager;
  }

  public static String getUserId()
  {
    return clientUserId;
  }

  public static Boolean isTrackingEnabled()
  {
    return trackingEnabled;
  }

  public static boolean isRegistered(String paramString)
  {
    return factories.containsKey(paramString);
  }

  public static void registerFactory(String paramString, AdSourceFactory paramAdSourceFactory)
  {
    factories.put(paramString, paramAdSourceFactory);
  }

  public static void setIp(String paramString)
  {
    lastFetchTime = System.currentTimeMillis();
    cachedIp = paramString;
  }

  public static void setTrackingConfig(Boolean paramBoolean, String paramString)
  {
    trackingEnabled = paramBoolean;
    clientUserId = paramString;
  }

  // The cached IP is only valid for ten minutes.
  public static String getIp()
  {
    if (System.currentTimeMillis() < lastFetchTime + 600000L)
      return cachedIp;
    return null;
  }

  public abstract AdViewProvider fetchAd(Context paramContext, AdIdResolver paramAdIdResolver);

  public abstract boolean isIpAware();

  public abstract void setColors(int paramInt1, int paramInt2);

  protected void parseConfig(JSONObject paramJSONObject) throws JSONException
  {
    String str1 = paramJSONObject.optString("fg", null);
    String str2 = paramJSONObject.optString("bg", null);
    if ((str1 != null) && (str2 != null))
      setColors(Color.parseColor(str1), Color.parseColor(str2));
  }
}
