/*
 * Starts analytics tracking in order. It loads custom variables from preferences and registers the
 * reload task for network-state changes. It stores the account id and dispatch interval on
 * AnalyticsTracker. It then configures and starts the GoogleAnalyticsTracker singleton, and
 * finally calls initTracker and trackReferrer.
 */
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
  private final String accountId;

  AnalyticsStartTask(Context context, String accountId)
  {
    this.context = context;
    this.accountId = accountId;
    // A fixed interval, passed both to AnalyticsTracker and to the tracker's start call.
    dispatchInterval = 20;
  }

  @Override
  public final void run()
  {
    AnalyticsTracker.loadCustomVariables(PreferenceManager.getDefaultSharedPreferences(context));
    NetworkState.register(AnalyticsTracker.reloadPrefsTask);
    AnalyticsTracker.trackingId = accountId;
    AnalyticsTracker.dispatchInterval = dispatchInterval;
    GoogleAnalyticsTracker localAnalyticsTracker = GoogleAnalyticsTracker.getInstance();
    // If reading the version code fails, the error is printed and tracking still starts without a
    // product version.
    try
    {
      localAnalyticsTracker.setProductVersion(Build.VERSION.SDK, "" + AnalyticsTracker.getVersionCode(context));
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
    }
    localAnalyticsTracker.setCustomVar(5, "phonenew", Build.DEVICE + "/" + Build.MODEL, 1);
    localAnalyticsTracker.start(accountId, dispatchInterval, context.getApplicationContext());
    AnalyticsTracker.initTracker(context);
    AnalyticsTracker.trackReferrer(context);
  }
}
