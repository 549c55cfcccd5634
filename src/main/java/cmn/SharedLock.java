/*
 * Holds one process-wide lock and a timestamp of the last change, both read and written under that
 * lock.
 */
package cmn;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Guards the ad settings shared by all ad views; notifyChanged() marks them changed, so views whose
 * last fetch is older than lastChangeMillis() rebuild their ad source.
 */
public final class SharedLock {
  public static final Lock lock = new ReentrantLock();

  /**
   * Zero until the first notifyChanged; afterwards wall-clock milliseconds.
   */
  private static long lastChange = 0L;

  private SharedLock() {}

  public static long lastChangeMillis() {
    lock.lock();
    try {
      return lastChange;
    } finally {
      lock.unlock();
    }
  }

  public static void notifyChanged() {
    lock.lock();
    try {
      lastChange = System.currentTimeMillis();
    } finally {
      lock.unlock();
    }
  }
}
