/*
 * Holds no code; its nested marker interface exists only to be matched by keep rules.
 */
package cmn;

/** Marker types for the shrinker's keep rules. */
public final class Proguard {
  private Proguard() {}

  /** Classes implementing this keep their member names (they are called by name, e.g. from JavaScript). */
  public interface KeepMembers {}
}
