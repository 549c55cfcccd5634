/*
 * Holds no state; the single instance only wraps the two ways of finishing a SharedPreferences
 * edit.
 */
package cmn;

import android.content.SharedPreferences;

/** Writes preference edits: apply() in the background, save() at once. */
public final class PreferenceWriter {
  private static final PreferenceWriter instance = new PreferenceWriter();

  private PreferenceWriter() {}

  public static PreferenceWriter getInstance() {
    return instance;
  }

  /** Writes the edit asynchronously; readers of the preferences see it at once. */
  public void apply(SharedPreferences.Editor editor) {
    editor.apply();
  }

  /** Writes the edit to disk before returning. */
  public void save(SharedPreferences.Editor editor) {
    // The success flag that commit() returns is not passed on to the caller.
    editor.commit();
  }
}
