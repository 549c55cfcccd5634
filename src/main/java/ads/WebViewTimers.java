/*
 * Walks a view tree depth-first and pauses or resumes every WebView it finds. It descends into
 * nested ViewGroups but not into a WebView's own children. On Honeycomb and later it calls the
 * view's onPause or onResume by reflection, ignoring any failure. On older releases it calls
 * pauseTimers or resumeTimers instead.
 */
package ads;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public final class WebViewTimers
{
  /**
   * Build.VERSION.SDK is the API level as a string, parsed once when the class loads.
   */
  private static final int sdkVersion = Integer.parseInt(Build.VERSION.SDK);

  static void pause(ViewGroup group)
  {
    pauseChildren(group);
  }

  private static void pauseChildren(ViewGroup group)
  {
    for (int i = 0; i < group.getChildCount(); i++)
    {
      View localView = group.getChildAt(i);
      if ((localView instanceof WebView))
      {
        if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB)
        {
          try
          {
            // Looked up by reflection so the call is made only on releases where the method
            // exists.
            localView.getClass().getMethod("onPause").invoke(localView);
          }
          catch (Exception localException)
          {
          }
        }
        else
        {
          ((WebView)localView).pauseTimers();
        }
        Log.i("JS", "Found webview, pausing");
      }
      else if ((localView instanceof ViewGroup))
        pauseChildren((ViewGroup)localView);
    }
  }

  static void resume(ViewGroup group)
  {
    resumeChildren(group);
  }

  private static void resumeChildren(ViewGroup group)
  {
    for (int i = 0; i < group.getChildCount(); i++)
    {
      View localView = group.getChildAt(i);
      if ((localView instanceof WebView))
      {
        if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB)
        {
          try
          {
            // Same reflective lookup as in pauseChildren, so a missing method is silently skipped.
            localView.getClass().getMethod("onResume").invoke(localView);
          }
          catch (Exception localException)
          {
          }
        }
        else
        {
          ((WebView)localView).resumeTimers();
        }
        Log.i("JS", "Found webview, resuming");
      }
      else if ((localView instanceof ViewGroup))
        resumeChildren((ViewGroup)localView);
    }
  }
}
