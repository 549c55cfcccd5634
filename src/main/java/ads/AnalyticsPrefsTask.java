/*
 * Reloads AnalyticsTracker's custom variables from the default shared preferences of the stored
 * application context.
 */
package ads;

import android.preference.PreferenceManager;

final class AnalyticsPrefsTask
  implements Runnable
{
  @Override
  public final void run()
  {
    AnalyticsTracker.loadCustomVariables(PreferenceManager.getDefaultSharedPreferences(AnalyticsTracker.appContext));
  }
}
