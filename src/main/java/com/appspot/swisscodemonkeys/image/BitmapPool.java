package com.appspot.swisscodemonkeys.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Singleton class for various commonly used Bitmap operations.
 */
public final class BitmapPool
{
    /**
     * Created lazily under getInstance's class lock.
     */
    private static BitmapPool instance;

    /**
     * Keys are weak and values are WeakReferences, since a Canvas or shader refers to its bitmap
     * and would otherwise keep the key alive.
     */
    private final Map canvases = new WeakHashMap();
    private final Map shaders = new WeakHashMap();

    /** Pool of reusable Bitmaps. */
    private final List pool = new ArrayList();

    private final ReferenceQueue referenceQueue = new ReferenceQueue();

    private final Map cache = new WeakHashMap();

    /** paint to use for drawing bitmaps. */
    private final Paint paint = new Paint();

    /** cache of int arrays. */
    private final List intArrays;

    private int returns;
    private int reuses;
    private int allocations;
    private int misses;

    private BitmapPool()
    {
        super();
        // Anti-aliasing smooths scaled drawing; dithering stays off.
        paint.setAntiAlias(true);
        paint.setDither(false);
        this.intArrays = new LinkedList();
    }

    /** Frees all pooled bitmaps and retries creating a Bitmap, running the garbage collector between tries. */
    private Bitmap createBitmapSafely(int w, int h, Bitmap.Config config)
    {
        // Runs after an allocation failed: recycles every pooled bitmap, retries three times with
        // a GC before each, then once more, letting that OutOfMemoryError propagate.
        int npool = pool.size();
        // out of memory, so free stuff
        for (Iterator i = pool.iterator(); i.hasNext(); )
        {
            SoftReference other = (SoftReference) i.next();
            try
            {
                Bitmap bitmap = (Bitmap) other.get();
                if (bitmap != null)
                {
                    bitmap.recycle();
                }
            }
            catch (Throwable t)
            {
            }
        }
        pool.clear();
        String msg = "out of memory. freeing everything " + npool;
        msg += "---> mem kb " + Runtime.getRuntime().freeMemory() / 1024
                + " " + Runtime.getRuntime().totalMemory() / 1024;
        for (int i = 0; i < 3; i++)
        {
            try
            {
                try
                {
                    msg += " try " + i;
                    System.gc();
                    return Bitmap.createBitmap(w, h, config);
                }
                catch (OutOfMemoryError o)
                {
                    int[] dummy = new int[w * h];
                    msg += " dummy length: " + dummy.length;
                    System.gc();
                }
            }
            catch (OutOfMemoryError o)
            {
            }
        }
        System.gc();
        return Bitmap.createBitmap(w, h, config);
    }

    /**
     * Gets the BitmapPool instance.
     * 
     * @return The BitmapPool instance.
     */
    public static synchronized BitmapPool getInstance()
    {
        if (instance == null)
        {
            instance = new BitmapPool();
        }
        return instance;
    }

    /**
     * Answers a Bitmap of the specified width and height, attempting to get it from the pool or create one if none is
     * obtainable.
     */
    public final synchronized Bitmap obtainArgbBitmap(int w, int h)
    {
        return obtainBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Answers a Bitmap of the specified width and height, attempting to get it from the pool or create one if none is
     * obtainable.
     */
    public final synchronized Bitmap obtainBitmap(int w, int h, Bitmap.Config config)
    {
        // Collected or recycled entries are dropped during the scan; index-- keeps the element
        // shifted into place from being skipped.
        for (int index = 0; index < pool.size(); index++)
        {
            SoftReference reference = (SoftReference) pool.get(index);
            Bitmap bitmap = (Bitmap) reference.get();
            if (bitmap == null || bitmap.isRecycled())
            {
                pool.remove(index);
                index--;
            }
            else if ((bitmap.getWidth() == w) && (bitmap.getHeight() == h))
            {
                pool.remove(index);
                reuses++;
                return bitmap;
            }
        }
        try
        {
            allocations++;
            return Bitmap.createBitmap(w, h, config);
        }
        catch (OutOfMemoryError e)
        {
            return createBitmapSafely(w, h, config);
        }
    }

    /**
     * Answers a Bitmap that is the same size as the specified Bitmap. The bitmap can be retrieved from the pool or
     * freshly allocated.
     * 
     * @param image Bitmap whose size is used.
     * @return A bitmap of the same size; its content is not copied.
     */
    public final synchronized Bitmap obtainCompatibleBitmap(Bitmap image)
    {
        // The bitmap may come from the pool and still hold an earlier image's pixels.
        return obtainBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Scales an image.
     * 
     * @param bitmap Bitmap to scale.
     * @param targetScale Scaling factor for the image dimensions.
     * @return A new bitmap containing the scaled copy.
     */
    public final Bitmap scaleBitmap(Bitmap bitmap, float targetScale)
    {
        Matrix m = new Matrix();
        m.setScale(targetScale, targetScale);

        // Sizes round to nearest: 101 x 0.75 = 75.75 gives 76.
        int w = Math.round(bitmap.getWidth() * targetScale);
        int h = Math.round(bitmap.getHeight() * targetScale);
        Bitmap result = obtainBitmap(w, h, Bitmap.Config.ARGB_8888);
        // A pooled bitmap still holds its last picture, which would show through transparent pixels.
        result.eraseColor(0);
        Canvas canvas = getCanvas(result);
        canvas.drawBitmap(bitmap, m, paint);
        return result;
    }

    /**
     * Answers a copy of the specified image. If downscaleOnOutOfMemory is set, the copy is scaled down when memory runs
     * out.
     */
    public final synchronized Bitmap scaleCopy(Bitmap image, boolean downscaleOnOutOfMemory)
    {
        // Each failure multiplies the scale by 0.75; after the attempt at 0.75^8 (about 0.1)
        // fails, 0.75^9 is below 0.1 and the error is rethrown, so at most 9 attempts.
        if (downscaleOnOutOfMemory)
        {
            float downsampling = 1.0f;
            for (;; )
            {
                try
                {
                    return scaleBitmap(image, downsampling);
                }
                catch (OutOfMemoryError e)
                {
                    downsampling *= 0.75f;
                    if (downsampling < 0.1)
                    {
                        throw e;
                    }
                }
            }
        }
        else
        {
            // The copy keeps the source size exactly; a memory failure propagates from
            // obtainBitmap.
            Bitmap duped = obtainBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
            duped.eraseColor(0);
            Canvas canvas = getCanvas(duped);
            canvas.drawBitmap(image, 0, 0, paint);
            return duped;
        }
    }

    /** Clears the list of cached bitmaps and the cached Canvases. */
    public final synchronized void clear()
    {
        // Shaders and int arrays are kept.
        pool.clear();
        canvases.clear();
    }

    /** Puts the given bitmaps in the free list of bitmaps. */
    public final synchronized void recycleAll(Collection bitmaps)
    {
        // Elements must be SoftReferences holding Bitmaps; other types throw ClassCastException.
        for (Iterator i = bitmaps.iterator(); i.hasNext(); )
        {
            SoftReference reference = (SoftReference) i.next();
            Bitmap bitmap = (Bitmap) reference.get();
            if (bitmap != null)
            {
                recycleBitmap(bitmap);
            }
        }
    }

    public final synchronized void releaseIntArray(int[] array)
    {
        SoftReference r = new SoftReference(array);
        if (!intArrays.contains(r))
        {
            intArrays.add(r);
        }
    }

    /** Gets an int array. */
    public final synchronized int[] obtainIntArray(int length)
    {
        // Only an exact length match is reused, and its old contents remain; cleared references
        // are removed along the way.
        for (Iterator i = intArrays.iterator(); i.hasNext(); )
        {
            SoftReference reference = (SoftReference) i.next();
            if (reference.get() == null)
            {
                i.remove();
                continue;
            }
            if (((int[]) reference.get()).length == length)
            {
                i.remove();
                return (int[]) reference.get();
            }
        }
        try
        {
            return new int[length];
        }
        catch (OutOfMemoryError o)
        {
            // Two collections are requested before a single retry; a second OutOfMemoryError
            // propagates.
            System.gc(); // last resort.
            System.gc();
            return new int[length];
        }
    }

    /** Returns a cached Canvas for the specified bitmap. */
    public final synchronized Canvas getCanvas(Bitmap bitmap)
    {
        // A canvas that was collected since is recreated and cached again for this bitmap.
        WeakReference reference = (WeakReference) canvases.get(bitmap);
        Canvas result = null;
        if (reference != null)
        {
            result = (Canvas) reference.get();
        }
        if (result == null)
        {
            result = new Canvas(bitmap);
            canvases.put(bitmap, new WeakReference(result));
        }
        return result;
    }

    /** Resets statistics. */
    public final synchronized void resetStats()
    {
        misses = 0;
        allocations = 0;
        returns = 0;
        reuses = 0;
    }

    /**
     * Answers a shader for the specified bitmap. If possible it will be cached, ie the same shader is returned for the
     * same bitmap.
     */
    public final synchronized BitmapShader getShader(Bitmap bitmap)
    {
        WeakReference reference = (WeakReference) shaders.get(bitmap);
        BitmapShader result = null;
        if (reference != null)
        {
            result = (BitmapShader) reference.get();
        }
        if (result == null)
        {
            // REPEAT tiles the bitmap in both directions past its bounds.
            result = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            shaders.put(bitmap, new WeakReference(result));
        }
        return result;
    }

    public final synchronized void trimMemory()
    {
    }

    /** Answers a mutable copy of a bitmap. */
    public final synchronized Bitmap copyBitmap(Bitmap bitmap)
    {
        return scaleCopy(bitmap, false);
    }

    /** Recycles a bitmap (adds it to the list of reusable bitmaps). */
    public final synchronized void recycleBitmap(Bitmap bitmap)
    {
        // Immutable or recycled bitmaps are not pooled, since they cannot be drawn into again.
        if (!bitmap.isMutable() || bitmap.isRecycled()) return;
        // Past 40 entries the whole pool is dropped, not trimmed.
        if (pool.size() > 40)
        {
            pool.clear();
        }

        // Pooled bitmaps are held softly, so the collector may reclaim them; obtainBitmap skips
        // cleared entries.
        SoftReference ref = new SoftReference(bitmap);
        if (!pool.contains(ref))
        {
            returns++;
            pool.add(ref);
        }
    }

    /** Answers the pixels in the specified bitmap as an int array. */
    public final int[] getPixels(Bitmap bitmap)
    {
        // The array may come from the int-array cache; handing it back through releaseIntArray
        // lets later calls reuse it.
        int[] pixels = obtainIntArray(bitmap.getWidth() * bitmap.getHeight());
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }
}
