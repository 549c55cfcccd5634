/*
 * Callback pair that an ScmHostActivity calls from its own onResume and onPause.
 */
package cmn;

/** Told by its ScmHostActivity when the screen resumes and pauses. */
public interface LifecycleListener {
  void onResumed();

  void onPaused();
}
