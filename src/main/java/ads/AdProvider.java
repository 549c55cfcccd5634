/*
 * Base for all ad sources and a static registry they share. createFromJson maps the config's type
 * to a built-in provider or a registered AdSourceFactory, then lets the instance read its own
 * settings through parseConfig. An unknown type or any JSON error yields an EmptyAdProvider. The
 * static IP, gender and user id are written from ad server replies through setIp and setUserInfo
 * and read by providers when building request URLs. A single UserAgent is created lazily and
 * shared by all of them.
 */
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
  /**
   * Synchronized so factories can be registered from any thread while createFromJson looks them
   * up.
   */
  private static final Map<String, AdSourceFactory> factories = Collections.synchronizedMap(new HashMap<String, AdSourceFactory>());
  private static long ipTime = 0L;
  private static UserAgent userAgent;
  private static Boolean male = null;
  protected Context context;

  protected AdProvider(Context context)
  {
    this.context = context;
    // Ensures the shared UserAgent exists before any subclass builds a request.
    getUserAgent(context);
  }

  public static AdProvider createFromJson(Context context, JSONObject config)
  {
    AdProvider localAdProvider;
    try
    {
      String type = config.getString("type");
      if (type.equals("Multi"))
        localAdProvider = new WeightedAdWaterfall(context);
      else if (type.equals("SCM"))
        localAdProvider = new ScmAdProvider(context);
      else if (type.equals("Custom"))
        localAdProvider = new CustomAdProvider(context);
      else
      {
        // Unknown types fall back to an empty provider and skip parseConfig entirely.
        if (!factories.containsKey(type))
          return new EmptyAdProvider(context);
        localAdProvider = factories.get(type).createSource(context);
      }
      // Called after construction, so overrides can rely on fields their constructors set.
      localAdProvider.parseConfig(config);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      localAdProvider = new EmptyAdProvider(context);
    }
    return localAdProvider;
  }

  public static synchronized UserAgent getUserAgent(Context context)
  {
    if (userAgent == null)
      userAgent = UserAgent.getInstance(context.getApplicationContext());
    return userAgent;
  }

  public static String getUserId()
  {
    return clientUserId;
  }

  public static Boolean isMale()
  {
    return male;
  }

  public static boolean isRegistered(String type)
  {
    return factories.containsKey(type);
  }

  public static void registerFactory(String type, AdSourceFactory factory)
  {
    factories.put(type, factory);
  }

  public static void setIp(String ip)
  {
    ipTime = System.currentTimeMillis();
    cachedIp = ip;
  }

  public static void setUserInfo(Boolean male, String userId)
  {
    AdProvider.male = male;
    clientUserId = userId;
  }

  // The cached IP is only valid for ten minutes.
  public static String getIp()
  {
    // Before any setIp call ipTime is still 0, so this check fails on any real clock and null is
    // returned.
    if (System.currentTimeMillis() < ipTime + 600000L)
      return cachedIp;
    return null;
  }

  public abstract AdViewProvider fetchAd(Context context, AdIdResolver resolver);

  public abstract boolean isIpAware();

  public abstract void setColors(int textColor, int backgroundColor);

  protected void parseConfig(JSONObject config) throws JSONException
  {
    // Colors change only when both fg and bg are present; either one alone is ignored.
    String fg = config.optString("fg", null);
    String bg = config.optString("bg", null);
    if ((fg != null) && (bg != null))
      setColors(Color.parseColor(fg), Color.parseColor(bg));
  }
}
