/*
 * Enum with a single constant whose wire number is 1; forNumber scans all constants in turn.
 */
package com.appbrain.message;

/**
 * Enum field 12 of AppInfo; getNumber() gives the wire number.
 */
public enum IntegrityLevel {
  INTEGRITY_ONLY(1);

  private final int number;

  private IntegrityLevel(int number) {
    this.number = number;
  }

  public final int getNumber() {
    return number;
  }

  /**
   * Returns null for a number no constant has.
   */
  public static IntegrityLevel forNumber(int value) {
    for (IntegrityLevel level : values()) {
      if (level.number == value) {
        return level;
      }
    }
    // AppInfoBuilder uses this null to drop an unknown number rather than fail.
    return null;
  }
}
