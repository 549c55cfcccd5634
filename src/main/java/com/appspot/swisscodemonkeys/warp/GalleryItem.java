/*
 * Wraps one saved gallery record and turns its stored media URIs, effect keys and file names into
 * thumbnails, settings and file deletions. Thumbnail requests go through loadBitmap, which hands a
 * LoadThumbnailTask to the shared TaskLoader; that task calls back into loadResourceBitmap or
 * loadFileBitmap, which share one soft-reference cache keyed by resource id or by path string. The
 * constructor resolves both thumbnail URIs once, by querying the content resolver for each stored
 * media URI's row id.
 */
package com.appspot.swisscodemonkeys.warp;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.util.Log;

import com.appspot.swisscodemonkeys.image.ImageUtil;
import com.appspot.swisscodemonkeys.warp.deform.DeformSettings;
import com.appspot.swisscodemonkeys.warp.filter.FeatureInstance;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One saved gallery entry backed by a GalleryEntry record. It loads the entry's thumbnails and deletes
 * its files.
 */
public class GalleryItem {
  private static final String TAG = GalleryItem.class.getSimpleName();

  private final com.appspot.swisscodemonkeys.warp.deform.GalleryEntry template;
  private final com.appspot.swisscodemonkeys.image.ImageUtil loader;
  private final StoragePaths storage;
  private final TaskLoader taskRunner;
  private final Context context;
  final Uri originalThumbnailUri;
  final Uri outputThumbnailUri;
  /**
   * Keys are Integer resource ids or String paths, and values are SoftReferences to decoded
   * bitmaps, so any entry may be cleared by the collector and each read treats that as a miss.
   */
  private Map bitmapCache;
  private final String path;

  public GalleryItem(
      com.appspot.swisscodemonkeys.warp.deform.GalleryEntry templateNew,
      String entryPath,
      com.appspot.swisscodemonkeys.image.ImageUtil imageLoader,
      StoragePaths storagePaths,
      Context context,
      TaskLoader taskLoader) {
    template = templateNew;
    path = entryPath;
    loader = imageLoader;
    storage = storagePaths;
    this.context = context;
    taskRunner = taskLoader;
    bitmapCache = new HashMap();
    originalThumbnailUri = 
        (template.hasOriginalUri()) ? toThumbnailUri(Uri.parse(template.getOriginalUri())): null;
    outputThumbnailUri = 
        (template.hasOutputUri()) ? toThumbnailUri(Uri.parse(template.getOutputUri())): null;
  }

  /**
   * Appends the media row id to the external thumbnails URI; when the query finds nothing the id
   * is -1, so the result ends in /-1 instead of being null.
   */
  private Uri toThumbnailUri(Uri attachedUri) {
    int id = queryMediaId(attachedUri);
    return Uri.withAppendedPath(
        MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
        Integer.toString(id));
  }

  /**
   * Only packages the request as a LoadThumbnailTask and passes it to the TaskLoader; when and on
   * which thread the decode runs is up to that loader.
   */
  final void loadBitmap(String path, Integer resId,
      int size, BitmapCallback callback) {
    LoadThumbnailTask task = new LoadThumbnailTask(this, resId, size, path, callback);
    taskRunner.load(task);
  }

  /**
   * Returns the _ID of the first row, or -1 for a null or empty cursor; getColumnIndexOrThrow
   * throws when the row has no _ID column, and the finally block closes the cursor on every path.
   */
  private int queryMediaId(Uri attachedUri) {
    Cursor cursor = null;
    try {
      cursor = context.getContentResolver().query(attachedUri,
          null, null, null, null);
      if (cursor == null) {
        return -1;
      }
      if (cursor.getCount()<=0) {
        return -1;
      }
      cursor.moveToFirst();
      return cursor.getInt(cursor.getColumnIndexOrThrow(BaseColumns._ID));
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  /**
   * An absent key and a cleared reference both count as a miss, which decodes and re-caches. The
   * size is not part of the key, so a later request for the same resource at another size gets the
   * bitmap decoded first.
   */
  protected final Bitmap loadResourceBitmap(Integer resId, int size) {
    SoftReference<Bitmap> reference = (SoftReference<Bitmap>)
        bitmapCache.get(resId);
    Bitmap entry = (reference != null) ? reference.get() : null;
    if (entry == null) {
      entry = ImageUtil.decodeSampledResource(
          context.getResources(), size, resId);
      bitmapCache.put(resId,
          new SoftReference<Bitmap>(entry));
    }
    return entry;
  }

  /**
   * Same caching as loadResourceBitmap but keyed by the path string; a null decode result is
   * cached too and counts as a miss on the next call.
   */
  protected final Bitmap loadFileBitmap(String path, int size) {
    SoftReference<Bitmap> reference =
        (SoftReference<Bitmap>) bitmapCache.get(path);
    Bitmap entry = (reference != null) ? reference.get() : null;
    if (entry == null) {
      entry =
          loader.decodeBitmapFromUri(Uri.parse(path), size);
      bitmapCache.put(path,
          new SoftReference<Bitmap>(entry));
    }
    return entry;
  }

  /**
   * Returns null when the record has no originalEffectKey. Otherwise returns the index of its
   * WarpData in the effects map, a drawable resource id.
   */
  public final Integer getResourceId() {
    if (!(template.hasOriginalEffectKey())) {
      return null;
    }
    // Precondition: the originalEffectKey must be in the effects map, otherwise data is null and
    // reading index throws.
    WarpData data = (WarpData) storage.getEffectsMap().get(
        template.getOriginalEffectKey());
    return Integer.valueOf(data.index);
  }

  public final List getOverlays(Context context) {
    return FeatureInstance.fromSaved(template.getOverlaysList(), context);
  }

  /**
   * When getResourceId is not null, LoadThumbnailTask decodes that resource and ignores the path;
   * 150 is the requested thumbnail size.
   */
  public final void loadOriginalThumbnail(BitmapCallback callback) {
    loadBitmap(
        (template.hasOriginalUri()) ? template.getOriginalUri() : null,
        getResourceId(),
        150,
        callback);
  }

  public final Uri getOriginalUri() {
    return (template.hasOriginalUri()) ? Uri.parse(template.getOriginalUri()) : null; 
  }

  /**
   * Same as loadOriginalThumbnail but uses the outputUri path and the editedEffectKey's effect index.
   */
  public final void loadEditedThumbnail(BitmapCallback callback) {
    loadBitmap(
        (template.hasOutputUri()) ? template.getOutputUri() : null,
        (template.hasEditedEffectKey()) ? 
            ((WarpData)storage.getEffectsMap().get(
                template.getEditedEffectKey())).index : null,
        150,
        callback);
  }

  public final Uri getOutputUri() {
    return (template.hasOutputUri()) ? Uri.parse(template.getOutputUri()) : null;
  }

  /**
   * The entry file deletion sits outside any try and its result is not checked; the two media
   * deletions and the displacement file deletion are each caught and logged separately, so one
   * failure does not stop the next.
   */
  public final void delete() {
    new File(path).delete();
    try {
      if (getOutputUri()!=null) {
        context.getContentResolver().delete(getOutputUri(), null, null);
      }
    } catch (Throwable e) {
      Log.w(TAG, e);
    }
    try {
      if (getOriginalUri()!=null) {
        context.getContentResolver().delete(getOriginalUri(), null, null);
      }
    } catch (Throwable e) {
      Log.w(TAG, e);
    }
    try {
      // displacementFile names the entry's displacement file inside the gallery directory; without
      // one the path would be the gallery directory itself.
      if (template.hasDisplacementFile()) {
        new File(storage.getGalleryDir() + "/" + template.getDisplacementFile()).delete();
      }
    } catch (Throwable e) {
      Log.w(TAG, e);
    }
  }

  public final DeformSettings getSettings() {
    return !template.hasSettings()? null: template.getSettings();
  }

  public final String getDisplacementFile() {
    return (!template.hasDisplacementFile()) ? null :
      template.getDisplacementFile();
  }

  /**
   * True exactly when getResourceId finds an originalEffectKey entry.
   */
  public final boolean hasResourceId() {
    return getResourceId()!=null;
  }
}
