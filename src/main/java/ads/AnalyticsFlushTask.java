package ads;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.List;

final class AnalyticsFlushTask
  implements Runnable
{
  private final String text;

  AnalyticsFlushTask(String paramString)
  {
    text = paramString;
  }

  @Override
  public final void run()
  {
    GoogleAnalyticsTracker localAnalyticsTracker = GoogleAnalyticsTracker.getInstance();
    try
    {
      for (CustomVariable localCustomVariable : (List<CustomVariable>)AnalyticsTracker.customVariables)
        localAnalyticsTracker.setCustomVar(localCustomVariable.index, localCustomVariable.name, localCustomVariable.value, localCustomVariable.scope);
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
    }
    localAnalyticsTracker.trackPageView(text);
  }
}
