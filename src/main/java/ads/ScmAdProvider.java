package ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScmAdProvider extends AdProvider
{
  int backgroundColor = 805306368;
  private String endpoint = "http://ads.example/request";
  int textColor = -16777216;

  protected ScmAdProvider(Context paramContext)
  {
    super(paramContext);
    Startup.ensureInitialized();
  }

  private JSONObject requestAds(AdIdResolver paramAdIdResolver, boolean paramBoolean)
    throws UnsupportedEncodingException, JSONException
  {
    JSONObject localJSONObject = null;
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append(endpoint);
    int i = endpoint.contains("?") ? 0 : 1;
    Map localMap = paramAdIdResolver.getParams();
    if (paramBoolean)
      localMap.put("justip", "1");
    localMap.put("src", paramAdIdResolver.getSource());
    getManager(context);
    localMap.put("ua", URLEncoder.encode(UserAgent.getString(), "UTF-8"));
    for (String str1 : (Set<String>)localMap.keySet())
    {
      if (i != 0)
        localStringBuffer.append("?");
      else
        localStringBuffer.append("&");
      localStringBuffer.append(str1);
      localStringBuffer.append("=");
      localStringBuffer.append((String)localMap.get(str1));
      i = 0;
    }
    String str2 = "";
    try
    {
      URLConnection localURLConnection = new URL(localStringBuffer.toString()).openConnection();
      localURLConnection.setConnectTimeout(10000);
      localURLConnection.setReadTimeout(10000);
      try (InputStream localInputStream = localURLConnection.getInputStream())
      {
        InputStreamReader localInputStreamReader = new InputStreamReader(localInputStream);
        BufferedReader localBufferedReader = new BufferedReader(localInputStreamReader);
        while (true)
        {
          String str3 = localBufferedReader.readLine();
          if (str3 == null)
            break;
          str2 = new StringBuilder(String.valueOf(str2)).append(str3).toString();
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    if (str2.length() > 1)
    {
      localJSONObject = new JSONObject(str2);
      setIp(localJSONObject.getString("ip"));
      setTrackingConfig(localJSONObject.has("g") ? Boolean.valueOf(localJSONObject.getBoolean("g")) : null,
        localJSONObject.has("a") ? localJSONObject.getString("a") : null);
      String str4 = localJSONObject.optString("scmpconf", null);
      String str5 = localJSONObject.optString("scmset", null);
      if ((str4 != null) || (str5 != null))
      {
        SharedPreferences.Editor localEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (str4 != null)
          localEditor.putString("scmpconf", str4);
        if (str5 != null)
          localEditor.putString("scmset", str5);
        PreferenceWriter.getInstance().apply(localEditor);
        SharedLock.notifyChanged();
      }
    }
    return localJSONObject;
  }

  // Requests the ping URL on a background thread.
  static void sendPing(ScmAdProvider paramScmAdProvider, String paramString)
  {
    if (paramString != null)
      new Thread(new ResultCallback(paramScmAdProvider, paramString)).start();
  }

  @Override
  public final AdViewProvider fetchAd(Context paramContext, AdIdResolver paramAdIdResolver)
  {
    try
    {
      JSONObject localJSONObject = requestAds(paramAdIdResolver, false);
      if (localJSONObject != null)
      {
        String str0 = localJSONObject.optString("url", null);
        String str1 = localJSONObject.optString("email", null);
        String str2 = localJSONObject.optString("contents", null);
        String str3 = localJSONObject.optString("text", null);
        String str4 = localJSONObject.optString("ninepatch", null);
        String str5 = localJSONObject.optString("img", null);
        String str6 = localJSONObject.optString("html", null);
        String str7 = localJSONObject.optString("pingurl", null);
        Bitmap localBitmap;
        if (str5 != null)
        {
          URLConnection localURLConnection = new URL(str5).openConnection();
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
        Drawable localDrawable = str4 != null ? AdViewFactory.loadDrawable(str4) : null;
        Spanned localSpanned = str6 != null ? AdViewFactory.toSpanned(str6) : null;
        return new AdLayout(this, str0, str1, paramContext, str6, localSpanned, localDrawable, str3, localBitmap, str7, str2);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }

  @Override
  public final boolean isIpAware()
  {
    return false;
  }

  public final void reportIp(AdIdResolver paramAdIdResolver)
  {
    try
    {
      requestAds(paramAdIdResolver, true);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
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
    endpoint = paramJSONObject.optString("endpoint", endpoint);
  }
}
