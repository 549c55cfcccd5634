/*
 * A small LRU cache of bitmaps that the garbage collector may still reclaim under memory pressure,
 * with all access synchronized on the cache.
 */
package cmn;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds up to a given number of bitmaps by key, each through a SoftReference; when full, the least
 * recently used one is dropped (not recycled: it may still be shown).
 */
public class BitmapCache {
  private final LinkedHashMap<Object, SoftReference<Bitmap>> entries;

  public BitmapCache(final int capacity) {
    // Access order (true) makes get move an entry to the end, and after each put removeEldestEntry
    // drops the head once the size exceeds capacity. With capacity 2, the sequence put a, put b,
    // get a, put c drops b.
    entries = new LinkedHashMap<Object, SoftReference<Bitmap>>(16, 0.75f, true) {
      @Override
      protected boolean removeEldestEntry(Map.Entry<Object, SoftReference<Bitmap>> eldest) {
        return size() > capacity;
      }
    };
  }

  /**
   * Synchronized even for reads, because get in access order reorders the map.
   */
  public synchronized Bitmap get(Object key) {
    SoftReference<Bitmap> reference = entries.get(key);
    // Null both for a missing key and for a bitmap the collector has cleared; such a stale entry
    // stays until it is evicted.
    return reference == null ? null : reference.get();
  }

  public synchronized void put(Object key, Bitmap bitmap) {
    entries.put(key, new SoftReference<Bitmap>(bitmap));
  }

  /** A copy of the cached entries: the SoftReferences that BitmapPool.recycleAll unwraps. */
  public synchronized Collection<SoftReference<Bitmap>> values() {
    return new ArrayList<SoftReference<Bitmap>>(entries.values());
  }

  public synchronized void clear() {
    entries.clear();
  }
}
