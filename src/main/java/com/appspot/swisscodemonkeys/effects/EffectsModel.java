/*
 * Holds the editor's shared state: the effect chain, the loaded image and its composite with their
 * square thumbnails, and the adapters and bitmap pool built from one ImageEffects. Replacing
 * either image through its setter returns the old bitmap and its thumbnail to the pool and builds
 * a new thumbnail. The model therefore takes over every bitmap passed to those setters.
 */
package com.appspot.swisscodemonkeys.effects;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.appspot.swisscodemonkeys.image.BitmapPool;
import com.appspot.swisscodemonkeys.image.ImageUtil;
import com.appspot.swisscodemonkeys.image.effects.EffectList;
import com.appspot.swisscodemonkeys.image.effects.ImageEffects;

public final class EffectsModel {
  private final ImageEffects imageEffects;
  private final EffectList effectChain;
  private final BitmapPool bitmapPool;
  private final EffectAdapter effectAdapter;
  private final ImageStripAdapter chainAdapter;
  
  // The bitmap loaded in the editor.  
  private Bitmap image;
  
  // Bitmap displayed in the image strip.
  private Bitmap preview;
  
  private String imagePath = "";
  
  // Big preview of the bitmap after rendering the selected effect(s).
  private Bitmap secondaryImage;
  
  // Small preview of the compiled image for view in the image strip.
  private Bitmap secondaryPreview;
  
  private ImageUtil imageLoader;
  
  public EffectsModel(Context context, ImageUtil imageLoader) {
    imageEffects = new ImageEffects(context);
    bitmapPool = imageEffects.getBitmapPool();

    this.imageLoader = imageLoader;
    
    // The strip adapter is built on this same EffectList instance, so it sees every change made to
    // the chain.
    effectChain = new EffectList("custom", bitmapPool);

    effectAdapter = new EffectAdapter(context, bitmapPool);
    chainAdapter = new ImageStripAdapter(context, effectChain, bitmapPool);
  }

  public final Bitmap getImage() {
    return image;
  }

  /**
   * Passing null recycles the current image and thumbnail and leaves both fields null.
   */
  public final void setImage(Bitmap image) {
    if (this.image != null) {
      bitmapPool.recycleBitmap(this.image);
    }
    this.image = image;

    if (preview != null) {
      bitmapPool.recycleBitmap(preview);
    }
    preview = null;
    
    // calculate sizes used in panel
    float scale = Resources.getSystem().getDisplayMetrics().density;
    // The thumbnail side is 100 dp: density 2 gives 200 px.
    int panelPreviewSize = (int) (scale * 100);
    
    if (image != null) {
      preview = imageEffects.scaleToSquare(image, panelPreviewSize);
      chainAdapter.setBaseBitmap(preview);
    }
  }

  public final void setImagePath(String path) {
    imagePath = path;    
  }
  
  public final Bitmap getPreview() {
    return preview;
  }

  /**
   * The previous composite is recycled before the new one is stored, so callers must not keep
   * using it; refreshPreview copies it first for that reason.
   */
  public final void setSecondaryImage(Bitmap secondaryImage) {
    if (this.secondaryImage != null) {
      bitmapPool.recycleBitmap(this.secondaryImage);
    }
    this.secondaryImage = secondaryImage;

    if (secondaryPreview != null) {
      bitmapPool.recycleBitmap(secondaryPreview);
    }
    float scale = Resources.getSystem().getDisplayMetrics().density;
    int panelPreviewSize = (int) (scale * 100);
    this.secondaryPreview =
        imageEffects.scaleToSquare(secondaryImage, panelPreviewSize);
  }

  public final Bitmap getSecondaryPreview() {
    return secondaryPreview;
  }  

  public final Bitmap getSecondaryImage() {
    return secondaryImage;
  }

  public final EffectAdapter getEffectAdapter() {
    return effectAdapter;
  }  
  
  public final ImageStripAdapter getChainAdapter() {
    return chainAdapter;
  }
  
  public final EffectList getEffectChain() {
    return effectChain;
  }
 
  public final ImageEffects getImageEffects() {
    return imageEffects;
  }

  public final ImageUtil getImageLoader() {
    return imageLoader;
  }
  
  public final BitmapPool getBitmapPool() {
    return bitmapPool;
  }

  public final String getImagePath() {
    return imagePath;
  }
}
