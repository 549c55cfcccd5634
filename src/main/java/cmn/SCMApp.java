/*
 * Activity base that initializes CmnConfig before anything else, applies its theme before
 * super.onCreate and its window format right after, and forwards resume and pause to its
 * registered LifecycleListeners. Each listener is added once and all are dropped in onDestroy.
 */
package cmn;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.WindowManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the apps' screens: sets up the common library, the theme and the window, and tells its
 * lifecycle listeners (the ad views it holds) when it resumes and pauses. Subclasses set their own
 * content after onCreate, so they may still request window features then.
 */
public class SCMApp extends Activity implements ScmHostActivity {
  /**
   * Copy-on-write, so a listener can add others while being notified without breaking the
   * iteration.
   */
  private final List<LifecycleListener> listeners = new CopyOnWriteArrayList<LifecycleListener>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    CmnConfig.init(this);
    setupTheme();
    super.onCreate(savedInstanceState);
    setupContent();
  }

  /** Before super.onCreate: the light theme with a title bar. */
  protected void setupTheme() {
    setTheme(android.R.style.Theme_Light);
  }

  /**
   * After super.onCreate, before any content: a 32-bit dithered window, so photos and gradients show
   * without banding. It sets no content view.
   */
  protected void setupContent() {
    getWindow().setFormat(PixelFormat.RGBA_8888);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
  }

  @Override
  public void addLifecycleListener(LifecycleListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  @Override
  protected void onResume() {
    // Listeners are told after the activity has resumed and, in onPause, before it pauses, so they
    // always run while the activity is active.
    super.onResume();
    for (LifecycleListener listener : listeners) {
      listener.onResumed();
    }
  }

  @Override
  protected void onPause() {
    for (LifecycleListener listener : listeners) {
      listener.onPaused();
    }
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    listeners.clear();
    super.onDestroy();
  }
}
