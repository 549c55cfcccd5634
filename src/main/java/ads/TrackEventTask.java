package ads;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

final class TrackEventTask
  implements Runnable
{
  private final String action;
  private final String category;
  private final String label;
  private final int value;

  TrackEventTask(String paramString1, String paramString2, String paramString3, int paramInt)
  {
    category = paramString1;
    action = paramString2;
    label = paramString3;
    value = paramInt;
  }

  @Override
  public final void run()
  {
    GoogleAnalyticsTracker.getInstance().trackEvent(category, action, label, value);
  }
}
