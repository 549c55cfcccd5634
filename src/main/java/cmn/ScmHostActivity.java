/*
 * Lets a component register to be told when its host screen resumes and pauses.
 */
package cmn;

/** A screen that tells its registered listeners (ad views, for example) of resume and pause. */
public interface ScmHostActivity {
  void addLifecycleListener(LifecycleListener listener);
}
