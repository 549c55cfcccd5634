/*
 * Ad source driven by a configured URL template. fetchAd fills the %(ip)s, %(id)s and %(ua)s
 * placeholders and appends optional user id and gender parameters. It downloads the reply as HTML
 * and hands it to AdViewFactory.createAd. parseConfig must run before fetchAd, since it sets the
 * template and decides whether a cached IP is needed.
 */
package ads;

import android.content.Context;
import android.graphics.Color;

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
  /**
   * Set when the endpoint contains %(ip)s; fetchAd then returns null until AdProvider holds a
   * fresh IP.
   */
  private boolean usesIp = false;
  private String genderKey = null;
  private String userIdKey = null;
  private String endpoint = "";
  private int backgroundColor = 805306368;
  private String ninePatchUrl = null;
  private int textColor = Color.BLACK;

  protected CustomAdProvider(Context context)
  {
    super(context);
    Startup.ensureInitialized();
  }

  @Override
  public final AdViewProvider fetchAd(Context context, AdIdResolver resolver)
  {
    AdViewProvider localAdViewProvider = null;
    try
    {
      String localIp;
      if (usesIp)
      {
        localIp = getIp();
        // Without an IP set within the last ten minutes no request is made.
        if (localIp == null)
          return localAdViewProvider;
      }
      else
      {
        localIp = null;
      }
      // The id is the hash of the resolver id followed by custom, so the same resolver id always
      // gives the same number, which may be negative.
      String withId = (usesIp ? endpoint.replaceAll("%\\(ip\\)s", URLEncoder.encode(localIp, "UTF-8")) : endpoint)
        .replaceAll("%\\(id\\)s", Integer.toString((resolver.getId() + "custom").hashCode()));
      getUserAgent(context);
      String url = withId.replaceAll("%\\(ua\\)s", URLEncoder.encode(UserAgent.getString(), "UTF-8"));
      // Each extra parameter starts with & if the URL already has a ?, else with ?. For example,
      // endpoint 'x?q=1' with key 'a' and user 'u' gives 'x?q=1&a=u'.
      if ((getUserId() != null) && (userIdKey != null))
        url = url + (url.contains("?") ? "&" : "?") + userIdKey + "=" + getUserId();
      if ((isMale() != null) && (genderKey != null))
        url = url + (url.contains("?") ? "&" : "?") + genderKey + "=" + (isMale() ? "male" : "female");
      String html = "";
      try (InputStream localInputStream = new URL(url).openStream())
      {
        InputStreamReader localInputStreamReader = new InputStreamReader(localInputStream);
        BufferedReader localBufferedReader = new BufferedReader(localInputStreamReader);
        StringBuffer localStringBuffer = new StringBuffer(1024);
        while (true)
        {
          // Lines are joined without separators, since readLine drops line endings.
          String line = localBufferedReader.readLine();
          if (line == null)
          {
            html = localStringBuffer.toString();
            break;
          }
          localStringBuffer.append(line);
        }
      }
      catch (Exception localException)
      {
        // A failed download leaves html empty, which createAd turns into a null ad.
        localException.printStackTrace();
      }
      // The nine-patch background is fetched only when the markup contains no img tag.
      localAdViewProvider = AdViewFactory.createAd(context, html, (ninePatchUrl != null) && (!html.toLowerCase().contains("<img")) ? AdViewFactory.loadDrawable(ninePatchUrl) : null, textColor, backgroundColor);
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
  public final void setColors(int textColor, int backgroundColor)
  {
    this.textColor = textColor;
    this.backgroundColor = backgroundColor;
  }

  @Override
  protected final void parseConfig(JSONObject config) throws JSONException
  {
    super.parseConfig(config);
    endpoint = config.getString("endpoint");
    // Decided once from the raw template, before any placeholder is replaced.
    usesIp = endpoint.contains("%(ip)s");
    ninePatchUrl = config.optString("ninepatch", null);
    // The a and g keys name the query parameters for user id and gender; either may be absent,
    // which drops that parameter.
    userIdKey = config.optString("a", null);
    genderKey = config.optString("g", null);
  }
}
