/*
 * Base screen that renders a warp template on the session image in the background and reacts to
 * the result. loadEffect records its arguments, shows a progress dialog and starts LoadBitmapTask.
 * onBitmapLoaded handles the rendered bitmap and treats null as a failure. A failure closes the
 * progress and offers retry or cancel, and retryLoad repeats the recorded call. A success goes to
 * the subclass through onEffectApplied and then updateControls, after which a list view in the
 * layout gets its adapter built once by SetupAdapterTask.
 */
package com.appspot.swisscodemonkeys.warp;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.widget.ListView;

import com.appspot.swisscodemonkeys.warp.deform.GalleryEntry;

/**
 * A screen that renders a warp template on the session's image. The template list is optional:
 * when the layout has a list view, it is filled once the first template has been rendered.
 */
public abstract class AbstractTemplateActivity extends WarpBaseActivity {
  ListView listView;
  WarpTemplateAdapter templateAdapter;

  /**
   * These three fields hold the arguments of the last loadEffect call, so retryLoad can repeat it
   * exactly.
   */
  private String effectName;
  private boolean effectFromAssets;
  private String effectMessage;

  /** Shows the rendered image; called on the UI thread. */
  protected abstract void onEffectApplied(Bitmap bitmap);

  /** Called after each rendered template. */
  protected abstract void updateControls();

  /**
   * Renders the named template in the background, from the assets or from the templates
   * directory, with a progress dialog showing message.
   */
  protected final void loadEffect(String name, boolean useAssets, String message) {
    effectName = name;
    effectFromAssets = useAssets;
    effectMessage = message;
    showProgress(message);
    new LoadBitmapTask(this, useAssets).execute(new String[] {name});
  }

  /**
   * Before any loadEffect call the recorded fields are still null and false, so this is meant to
   * follow a load.
   */
  final void retryLoad() {
    loadEffect(effectName, effectFromAssets, effectMessage);
  }

  final void onBitmapLoaded(Bitmap bitmap) {
    // On failure the progress is dismissed here. On success closing it is left to onEffectApplied,
    // as ApplyTemplateActivity does.
    if (bitmap == null) {
      dismissProgress();
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setMessage(StringIds.loadFailed);
      builder.setPositiveButton(StringIds.retryButton, new DismissRetryListener(this));
      builder.setNegativeButton(StringIds.cancelButton, new DismissFinishListener(this));
      builder.show();
      return;
    }
    onEffectApplied(bitmap);
    updateControls();
    // templateAdapter is assigned outside this class. While it stays null, every successful load
    // looks up the list view again, and a layout without one never starts SetupAdapterTask.
    if (templateAdapter == null) {
      listView = (ListView) findViewById(ViewIds.listView);
      if (listView != null) {
        showProgress(getString(StringIds.loading));
        new SetupAdapterTask(this).execute();
      }
    }
  }

  /** Saves the session's image and entry; null on failure. */
  public final GalleryEntry saveWarp() {
    return session.saveWarp();
  }
}
