package cmn;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds up to a given number of bitmaps by key; when full, the least recently used one is dropped
 * (not recycled: it may still be shown).
 */
public class BitmapCache {
  private final LinkedHashMap<Object, Bitmap> entries;

  public BitmapCache(final int capacity) {
    entries = new LinkedHashMap<Object, Bitmap>(16, 0.75f, true) {
      @Override
      protected boolean removeEldestEntry(Map.Entry<Object, Bitmap> eldest) {
        return size() > capacity;
      }
    };
  }

  /** The byte is not used. */
  public BitmapCache(int capacity, byte unused) {
    this(capacity);
  }

  public synchronized Bitmap get(Object key) {
    return entries.get(key);
  }

  public synchronized void put(Object key, Bitmap bitmap) {
    entries.put(key, bitmap);
  }

  /** A copy of the cached bitmaps. */
  public synchronized Collection<Bitmap> values() {
    return new ArrayList<Bitmap>(entries.values());
  }

  public synchronized void clear() {
    entries.clear();
  }
}
