/*
 * Runnable that holds one event's category, action, label and value and records that event on the
 * GoogleAnalyticsTracker singleton when run.
 */
package ads;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

final class TrackEventTask
  implements Runnable
{
  private final String action;
  private final String category;
  private final String label;
  private final int value;

  TrackEventTask(String category, String action, String label, int value)
  {
    this.category = category;
    this.action = action;
    this.label = label;
    this.value = value;
  }

  @Override
  public final void run()
  {
    GoogleAnalyticsTracker.getInstance().trackEvent(category, action, label, value);
  }
}
