package cmn;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SCMAppTest {
  /** Like the screens: window feature and content after super.onCreate. */
  public static class Screen extends SCMApp {
    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(new TextView(this));
    }
  }

  @Test
  public void tellsListenersOfResumeAndPause() {
    ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).create().start();
    final StringBuilder events = new StringBuilder();
    controller.get().addLifecycleListener(new LifecycleListener() {
      @Override
      public void onResumed() {
        events.append("resumed ");
      }

      @Override
      public void onPaused() {
        events.append("paused ");
      }
    });
    controller.resume().pause().resume();
    assertEquals("resumed paused resumed ", events.toString());
  }
}
