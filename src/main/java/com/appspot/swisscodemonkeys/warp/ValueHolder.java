package com.appspot.swisscodemonkeys.warp;

/**
 * Abstract value holder.
 */
public abstract class ValueHolder {
  public abstract Object getValue();

  /**
   * Read-only holders need not override this.
   */
  public void setValue(Object value) {
    // ignored by default
  }
}
