package ads;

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
    com.google.android.apps.analytics.l localAnalyticsTracker = com.google.android.apps.analytics.l.a();
    try
    {
      for (CustomVariable localCustomVariable : (List<CustomVariable>)AnalyticsTracker.customVariables)
        localAnalyticsTracker.a(localCustomVariable.index, localCustomVariable.name, localCustomVariable.value, localCustomVariable.scope);
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
    }
    localAnalyticsTracker.a(text);
  }
}
