package ads;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;

import cmn.NetworkState;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

final class AnalyticsStartTask
  implements Runnable
{
  private final Context context;
  private final int dispatchInterval;
  private final String text;

  AnalyticsStartTask(Context paramContext, String paramString)
  {
    context = paramContext;
    text = paramString;
    dispatchInterval = 20;
  }

  @Override
  public final void run()
  {
    AnalyticsTracker.loadCustomVariables(PreferenceManager.getDefaultSharedPreferences(context));
    NetworkState.register(AnalyticsTracker.dispatchTask);
    AnalyticsTracker.trackingId = text;
    AnalyticsTracker.dispatchInterval = dispatchInterval;
    GoogleAnalyticsTracker localAnalyticsTracker = GoogleAnalyticsTracker.getInstance();
    try
    {
      localAnalyticsTracker.setProductVersion(Build.VERSION.SDK, "" + AnalyticsTracker.getVersionCode(context));
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
    }
    localAnalyticsTracker.setCustomVar(5, "phonenew", new StringBuilder(String.valueOf(Build.DEVICE)).append("/").append(Build.MODEL).toString(), 1);
    localAnalyticsTracker.start(text, dispatchInterval, context.getApplicationContext());
    AnalyticsTracker.initTracker(context);
    AnalyticsTracker.trackReferrer(context);
  }
}
