package com.appspot.swisscodemonkeys.warp;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.appspot.swisscodemonkeys.image.BitmapPool;
import com.appspot.swisscodemonkeys.image.ImageUtil;
import com.appspot.swisscodemonkeys.image.effects.ImageEffects;
import com.appspot.swisscodemonkeys.warp.deform.GalleryEntry;
import com.appspot.swisscodemonkeys.warp.deform.GalleryEntryBuilder;
import com.appspot.swisscodemonkeys.warp.deform.CommandList;
import com.appspot.swisscodemonkeys.warp.deform.DeformSettings;
import com.appspot.swisscodemonkeys.warp.deform.PointList;
import com.appspot.swisscodemonkeys.warp.deform.PointListBuilder;
import com.appspot.swisscodemonkeys.warp.filter.FeatureInstance;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/**
 * Holds the state of a warp editing session.
 */
public class WarpProcessor {

  private static final String TAG = WarpProcessor.class.getSimpleName();
  
  protected WarpMesh settings;
  
  /** 
   * Local storage paths.
   */
  private StoragePaths storage;  

  /**
   * The source image that has been loaded and is being edited.
   */
  private Bitmap bitmap;
  
  /**
   * Flag indicating whether the warp session has been modified.
   */
  private boolean modified;
  
  /**
   * Optional name of the currently loaded image.
   */
  private String name;
  
  /**
   * The location URI and original source of the loaded bitmap.
   */
  private Uri sourceUri;

  /**
   * Displacement map passed to the warp effect, or {@code null}.
   */
  protected int[] displacementField;

  protected final Context context;

  private ImageUtil imageLoader;

  protected final ImageEffects effects;

  private final PointListBuilder warpBuilder;

  protected final WarpEffect warpEffect;

  private WarpRenderer renderer;

  public WarpProcessor(Context context, StoragePaths storage) {
    // Only the application context is kept, so the processor does not hold an activity.
    this.context = context.getApplicationContext();
    this.storage = storage;
    effects = new ImageEffects(context);
    warpEffect = new WarpEffect("warpEffect", effects, 80);
    imageLoader = ImageUtil.create(context);
    warpBuilder = PointList.newBuilder();
    renderer = new WarpRenderer(this, storage);
  }
  
  /**
   * Loads a new bitmap, original location derived from source.
   */
  public final void setBitmap(Bitmap source) {
    // Clears the previous image, mesh and displacement map before the new bitmap is installed.
    reset();
    
    // Non-mutable or non-ARGB_8888 sources are copied before they are scaled to a 640 square and
    // warped.
    if (!source.isMutable() || !source.getConfig().equals(Bitmap.Config.ARGB_8888)) {
      source = BitmapPool.getInstance().copyBitmap(source); 
    }
    this.bitmap = effects.scaleToSquare(source, 640);
    applyEffect();
  }
  
  /**
   * Crops the bitmap to the given pixel rectangle, clamped to the bitmap
   * bounds.
   */
  protected final void crop(float left, float top, float right, float bottom) 
      throws IllegalCropException {
    
    IntRect rect = new IntRect();
    // Each edge is clamped to the bitmap bounds. On a 640-wide bitmap, left -5 becomes 0 and right
    // 700 becomes 640.
    rect.left = Math.max(0, 
        Math.min(Math.round(left), bitmap.getWidth()));
    rect.top = Math.max(0, 
        Math.min(Math.round(top), bitmap.getHeight()));
    rect.right = Math.max(0, 
        Math.min(Math.round(right), bitmap.getWidth()));
    rect.bottom = Math.max(0, 
        Math.min(Math.round(bottom), bitmap.getHeight()));

    // An empty or inverted rectangle after clamping throws, and no state has changed at that
    // point.
    boolean isValid = rect.right - rect.left > 0 && rect.bottom - rect.top > 0;
    if (!isValid) {
      throw new IllegalCropException();
    }

    // The displacement map is dropped even when the rectangle covers the whole bitmap.
    displacementField = null;
    if (rect.left != 0 
        || rect.right != bitmap.getWidth() 
        || rect.top != 0 
        || rect.bottom != bitmap.getHeight()) {
      bitmap = Bitmap.createBitmap(bitmap, 
          rect.left, 
          rect.top, 
          rect.right - rect.left, 
          rect.bottom - rect.top);
      // A cropped bitmap no longer matches its source, so the source URI is cleared.
      this.sourceUri = null;
      
      // Without a mesh (after setBitmap, or a load without settings) there are no points to move.
      if (settings != null) {
        settings.cropTo(rect);
      }
    }
    
    applyEffect();
  }

  /**
   * Loads the original image from the URI or, if there is none, from the
   * resource, together with its mesh, displacement map and overlays.
   */
  protected void loadSource(Uri source, Integer sourceResId, DeformSettings meshSettings,
      String displacementFilename, List overlays) {
    reset();
    try {
      // A URI wins over the resource. When source is null, sourceResId must be non-null.
      if (source != null) {
        bitmap = imageLoader.decodeBitmapFromUri(source, 640);
        this.sourceUri = source;
      } else {
        bitmap = ImageUtil.decodeSampledResource(context.getResources(), 640,
            sourceResId.intValue());
        this.sourceUri = null;
      }
      if (bitmap != null) {
        if (!bitmap.isMutable() || !bitmap.getConfig().equals(Bitmap.Config.ARGB_8888)) {
          bitmap = BitmapPool.getInstance().copyBitmap(bitmap);
        }
        bitmap = effects.scaleToSquare(bitmap, 640);
      }
    } catch (Throwable t) {
      // Any load failure leaves the bitmap null, and the rest of the state stays reset.
      Log.w(TAG, t);
      bitmap = null;
    }
    // The mesh, displacement map and overlays are applied only when an image loaded.
    if (bitmap != null) {
      settings = meshSettings == null ? null : new WarpMesh(meshSettings);
      displacementField = null;
      if (displacementFilename != null) {
        try {
          displacementField = WarpUtils.readIntArray(storage.getGalleryDir(),
              displacementFilename);
        } catch (IOException e) {
          // A missing or unreadable displacement file is logged, and the warp continues without
          // it.
          Log.w(TAG, e);
        }
      }
      applyEffect();
      setOverlays(overlays);
      warpEffect.redraw();
    }
  }
  
  private void startApplyTask(
      final Uri source, 
      final Integer sourceResId, 
      final DeformSettings meshSettings, 
      final String displacementFilename,
      final List overlays, 
      final Runnable onComplete) {
    new ApplyWarpTask(this, source, sourceResId, meshSettings, displacementFilename, overlays, 
        onComplete).execute();
  }

  /**
   * Loads the warp parameters with the given name and renders them.
   */
  public Bitmap loadWarp(final AssetManager manager, final String assetName) {
    CommandList commands = renderer.loadParams(assetName, manager);
    // Cleared first so that commands from an earlier warp do not accumulate.
    warpBuilder.clear();
    warpBuilder.addAllPoints(commands.getCommandsList());
    List curves = WarpRenderer.createOverlays(commands.getTransformsList(), context);
    setOverlays(curves);
    return WarpRenderer.render(warpBuilder, warpEffect);
  }

  /**
   * Load a warp with the given name from the assets or from the templates
   * directory on external storage.
   */
  public final CommandList openWarpFile(final String assetName, AssetManager manager) {
    InputStream is = null;
    try {
      // A null manager means reading from the templates directory instead of the assets.
      if (manager != null) {
        is = manager.open(assetName + ".warp");
      } else {
        File warpDir = new File(storage.getTemplatesDir());
        File warpFile = new File(warpDir, assetName + ".warp");
        is = new FileInputStream(warpFile);   
      }
      return CommandList.parseFrom(is);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (Exception ce) {
          Log.w(TAG, ce);
        }
      }
    }
    
    // Reached only after a read failure. The stream has already been closed.
    return null;
  }

  /**
   * Saves the current displacement map to the disk.
   *
   * @return the filename of the displacement map, relative to the gallery
   *     directory.
   */
  protected String saveDisplacement(long timestamp) throws IOException {
    // Returns the name relative to the gallery directory. Write errors propagate; close errors are
    // only logged.
    String displacementMapFilename = "displacement_" + timestamp;
    String displacementMapFullPath = storage.getGalleryDir()
                                          + "/" + displacementMapFilename;

    
    DataOutputStream dos = null;
    try {
      dos = new DataOutputStream(
          new GZIPOutputStream(
              new FileOutputStream(displacementMapFullPath)));
      // Layout: a gzip stream of a big-endian int count, then that many ints. Three values take 16
      // bytes before compression.
      dos.writeInt(warpEffect.getDisplacement().length);
      for (int pos : warpEffect.getDisplacement()) {
        dos.writeInt(pos);
      }
      dos.flush();
    } finally {
      if (dos != null) {
        try {
          dos.close();
        } catch (IOException e) {
          Log.w(TAG, e);
        }
      }
    }

    return displacementMapFilename;
  }

  /**
   * Applies the warp effect to the current bitmap.
   */
  protected void applyEffect() {
    warpEffect.setImageWithMap(bitmap, settings, displacementField);
    warpEffect.process(bitmap);

    // Every render marks the session as unmodified and unnamed.
    modified = false;
    name = null;
  }

  /**
   * Saves a bitmap and returns its URI.
   */
  private Uri saveBitmap(Bitmap bitmap, String baseName) {
    String filename = imageLoader.saveBitmap(bitmap, storage.getBaseDir(), baseName);
    return Uri.parse(filename);    
  }

  /**
   * Saves the currently edited image as a warp save file and returns the
   * saved entry, or {@code null} if there was an error.
   */
  public GalleryEntry saveWarp() {
    
    GalleryEntry bundle = null;
    try {
      long timestamp = System.currentTimeMillis();

      // store warped output and original bitmap file
      Uri outputFile = saveBitmap(warpEffect.getOutputBitmap(), storage.getOutputPrefix());
      // sourceUri is replaced by the saved copy of the original, and the bundle refers to that
      // copy.
      sourceUri = saveBitmap(bitmap, storage.getOriginalDir());

      // store displacement map
      String displacementMapFilename = saveDisplacement(timestamp);

      // the URI that we access the original bitmap from.
      Uri originalUri = sourceUri;

      // Bundle creation
      GalleryEntryBuilder builder = GalleryEntry.newBuilder();
      builder.setOutputUri(outputFile.toString());
      builder.setSettings(warpEffect.getFaceParams().toProto());

      if (displacementMapFilename != null) {
        builder.setDisplacementFile(displacementMapFilename);
      }

      builder.setOriginalUri(originalUri.toString());

      for (FeatureInstance overlay : (List<FeatureInstance>) warpEffect.getOverlays()) {
        builder.addOverlay(overlay.toSaved());
      }

      bundle = builder.build();
  
      // save entry in the provisional location and rename once written.
      String tempEntryFilename = storage.getGalleryDir() + "/" + "tmp_entry";
      WarpUtils.saveProto(bundle, tempEntryFilename);
      File entryFile = new File(tempEntryFilename);

      if (entryFile.exists() && entryFile.length() > 0) {
        File to = new File(storage.getGalleryDir() 
            + "/warp_" 
            + timestamp);
        entryFile.renameTo(to);
      } else if (entryFile.exists() && entryFile.length() == 0) {
        // delete the file if it's invalid
        try {
          entryFile.delete();
        } catch (Throwable e) {
          Log.w(TAG, e);
        }
      }
    } catch (Throwable t) {
      // Any failure returns null. Files already written by this call are not removed.
      Log.w(TAG, t);
      return null;
    }

    return bundle;
  }

  /**
   * Resets editable state to empty.
   */
  protected void reset() {
    // Does not touch modified, name or overlays.
    bitmap = null;
    sourceUri = null;

    warpEffect.resetDeformation();
    warpEffect.release();
    settings = null;
    displacementField = null;
  }

  public final Bitmap getBitmap() {
    return bitmap;
  }

  /**
   * Sets the overlays of the warp effect.
   */
  public final void setOverlays(List overlays) {
    warpEffect.setOverlays(overlays);
  }

  public final Bitmap getPreviewBitmap() {
    return warpEffect.getOutputBitmap();
  }

  public final WarpEffect getEffects() {
    return warpEffect;
  }

  public final WarpMesh getSettings() {
    return settings;
  }
  
  public final boolean isModified() {
    return modified;
  }

  public final String getName() {
    // Returns an empty string, never null, when no name is set.
    return name == null ? "" : name;
  }

  public final void setName(String name) {
    this.name = name;
  }

  /**
   * Replace saved deformation setting and drop the displacement map.
   */
  public final void setSettings(WarpMesh mesh) {
    // Drops the displacement map so that the next applyEffect uses only the new mesh.
    displacementField = null;
    settings = mesh;
  }
  
  public final void setModified(boolean modified) {
    this.modified = modified;
  }

  public final void updateOverlays() {
    warpEffect.updateOverlays();
  }
  
  /**
   * Loads the image at the given URI in the background.
   */
  public final void loadUri(Uri source, Runnable onComplete) {
    // The reset runs synchronously, so hasBitmap is false until the background load completes.
    reset();
    startApplyTask(source, null, null, null, null, onComplete);
  }
  
  public final boolean hasBitmap() {
    return bitmap != null;
  }
  
  /**
   * Loads a saved gallery entry in the background.
   */
  public final void loadFromState(GalleryItem item, Runnable onComplete) {
    // The resource id serves as the fallback when the entry has no original URI.
    startApplyTask(item.getOriginalUri(), 
        item.getResourceId(), 
        item.getSettings(), 
        item.getDisplacementFile(), 
        item.getOverlays(context), 
        onComplete);
  }

  public final WarpRenderer getRenderer() {
    return renderer;
  }
}
