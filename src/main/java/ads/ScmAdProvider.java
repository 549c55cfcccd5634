/*
 * Ad source that calls an ad server and builds an AdLayout from its JSON reply. requestAds builds
 * the request URL from the resolver's parameters, the source and the user agent. It records side
 * data from the reply: IP, gender and user id in AdProvider's statics, and scmpconf and scmset in
 * the default shared preferences. fetchAd then downloads the image and nine-patch the reply names.
 * reportIp makes the same request with justip=1 only for its side data.
 */
package ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.Spanned;

import cmn.AdIdResolver;
import cmn.PreferenceWriter;
import cmn.SharedLock;
import cmn.Startup;
import cmn.UserAgent;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScmAdProvider extends AdProvider
{
  /**
   * Package-visible, like textColor, so AdLayout can color the views it builds.
   */
  int backgroundColor = 805306368;
  private String endpoint = "http://ads.example/request";
  int textColor = Color.BLACK;

  protected ScmAdProvider(Context context)
  {
    super(context);
    Startup.ensureInitialized();
  }

  private JSONObject requestAds(AdIdResolver resolver, boolean justIp)
    throws UnsupportedEncodingException, JSONException
  {
    JSONObject localJSONObject = null;
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append(endpoint);
    // first is 1 when the endpoint has no query yet, so only the first parameter gets ? and the
    // rest get &; with an existing query every parameter gets &.
    int first = endpoint.contains("?") ? 0 : 1;
    Map<String, String> localMap = resolver.getParams();
    // Entries are put straight into the map returned by getParams.
    if (justIp)
      localMap.put("justip", "1");
    localMap.put("src", resolver.getSource());
    getUserAgent(context);
    // The user agent is encoded here; the other values are appended as the map holds them.
    localMap.put("ua", URLEncoder.encode(UserAgent.getString(), "UTF-8"));
    for (String key : localMap.keySet())
    {
      if (first != 0)
        localStringBuffer.append("?");
      else
        localStringBuffer.append("&");
      localStringBuffer.append(key);
      localStringBuffer.append("=");
      localStringBuffer.append(localMap.get(key));
      first = 0;
    }
    String body = "";
    try
    {
      URLConnection localURLConnection = new URL(localStringBuffer.toString()).openConnection();
      // Connect and read each time out after 10 seconds; a failure is printed and leaves the body
      // empty.
      localURLConnection.setConnectTimeout(10000);
      localURLConnection.setReadTimeout(10000);
      try (InputStream localInputStream = localURLConnection.getInputStream())
      {
        InputStreamReader localInputStreamReader = new InputStreamReader(localInputStream);
        BufferedReader localBufferedReader = new BufferedReader(localInputStreamReader);
        while (true)
        {
          String line = localBufferedReader.readLine();
          if (line == null)
            break;
          // Lines are joined without separators.
          body = body + line;
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    // A body of zero or one character counts as no reply, and null is returned.
    if (body.length() > 1)
    {
      localJSONObject = new JSONObject(body);
      // A reply without ip throws JSONException, which fetchAd and reportIp catch, so no ad is
      // built from it.
      setIp(localJSONObject.getString("ip"));
      // A missing g or a clears the stored gender or user id to null rather than keeping the old
      // value.
      setUserInfo(localJSONObject.has("g") ? Boolean.valueOf(localJSONObject.getBoolean("g")) : null,
        localJSONObject.has("a") ? localJSONObject.getString("a") : null);
      String scmpconf = localJSONObject.optString("scmpconf", null);
      String scmset = localJSONObject.optString("scmset", null);
      // Preferences are written only when the reply carries at least one of the two keys, and
      // SharedLock is notified after the editor is applied.
      if ((scmpconf != null) || (scmset != null))
      {
        SharedPreferences.Editor localEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (scmpconf != null)
          localEditor.putString("scmpconf", scmpconf);
        if (scmset != null)
          localEditor.putString("scmset", scmset);
        PreferenceWriter.getInstance().apply(localEditor);
        SharedLock.notifyChanged();
      }
    }
    return localJSONObject;
  }

  // Requests the ping URL on a background thread.
  static void sendPing(ScmAdProvider provider, String pingUrl)
  {
    // A null ping URL sends nothing; each ping runs on a new thread so the click handler does not
    // wait for the network.
    if (pingUrl != null)
      new Thread(new PingTask(provider, pingUrl)).start();
  }

  @Override
  public final AdViewProvider fetchAd(Context context, AdIdResolver resolver)
  {
    try
    {
      JSONObject localJSONObject = requestAds(resolver, false);
      if (localJSONObject != null)
      {
        String url = localJSONObject.optString("url", null);
        String email = localJSONObject.optString("email", null);
        String contents = localJSONObject.optString("contents", null);
        String text = localJSONObject.optString("text", null);
        String ninePatchUrl = localJSONObject.optString("ninepatch", null);
        String imageUrl = localJSONObject.optString("img", null);
        String html = localJSONObject.optString("html", null);
        String pingUrl = localJSONObject.optString("pingurl", null);
        Bitmap localBitmap;
        // decodeStream returns null for data it cannot decode, which leaves the ad without an
        // image.
        if (imageUrl != null)
        {
          URLConnection localURLConnection = new URL(imageUrl).openConnection();
          localURLConnection.setConnectTimeout(10000);
          localURLConnection.setReadTimeout(10000);
          localURLConnection.connect();
          try (InputStream localImageStream = localURLConnection.getInputStream())
          {
            localBitmap = BitmapFactory.decodeStream(localImageStream);
          }
        }
        else
        {
          localBitmap = null;
        }
        // The nine-patch comes through AdViewFactory's cache, and the HTML is parsed now so
        // getView only has to create views.
        Drawable localDrawable = ninePatchUrl != null ? AdViewFactory.loadDrawable(ninePatchUrl) : null;
        Spanned localSpanned = html != null ? AdViewFactory.toSpanned(html) : null;
        // An AdLayout is returned for any parsed reply, even one without content; its getView then
        // returns null.
        return new AdLayout(this, url, email, context, html, localSpanned, localDrawable, text, localBitmap, pingUrl, contents);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    // Failures in the request, the reply or the image download all end here with no ad.
    return null;
  }

  @Override
  public final boolean isIpAware()
  {
    // Never waits for a cached IP, since its own replies supply the IP through setIp.
    return false;
  }

  /**
   * Only the side effects of the justip=1 request matter here: the stored IP, user info and
   * preference updates; the reply itself is discarded.
   */
  public final void reportIp(AdIdResolver resolver)
  {
    try
    {
      requestAds(resolver, true);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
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
    // The endpoint keeps its built-in default when the config has none.
    endpoint = config.optString("endpoint", endpoint);
  }
}
