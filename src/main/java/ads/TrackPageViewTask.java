/*
 * Sends one Google Analytics page view for the given page, after copying each entry of
 * AnalyticsTracker.customVariables into the tracker.
 */
package ads;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

final class TrackPageViewTask
  implements Runnable
{
  private final String page;

  TrackPageViewTask(String page)
  {
    this.page = page;
  }

  @Override
  public final void run()
  {
    GoogleAnalyticsTracker localAnalyticsTracker = GoogleAnalyticsTracker.getInstance();
    // A failure while setting the custom variables is printed, and the page view is still tracked.
    try
    {
      for (CustomVariable localCustomVariable : AnalyticsTracker.customVariables)
        localAnalyticsTracker.setCustomVar(localCustomVariable.index, localCustomVariable.name, localCustomVariable.value, localCustomVariable.scope);
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
    }
    localAnalyticsTracker.trackPageView(page);
  }
}
