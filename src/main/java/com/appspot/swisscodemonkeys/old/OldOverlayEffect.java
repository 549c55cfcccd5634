/*
 * Session that renders the aging effect: an HSV adjustment of the source bitmap, then a warp, then
 * a stack of face overlays on the warped result. The base OLD overlay is always present. The
 * beard, glasses and eyebrow choices are each stored as an index, where 0 means none and k means
 * entry k-1 of the matching list. The next and randomize methods change these indices and call
 * applyOverlays, which rebuilds the overlay list and redraws. loadSource maps saved overlays back
 * to indices, and saveWarp reports the current choices to analytics before saving.
 */
package com.appspot.swisscodemonkeys.old;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import ads.AnalyticsTracker;

import com.appspot.swisscodemonkeys.image.effects.HsvEffect;
import com.appspot.swisscodemonkeys.image.effects.ImageEffects;
import com.appspot.swisscodemonkeys.warp.StoragePaths;
import com.appspot.swisscodemonkeys.warp.WarpProcessor;
import com.appspot.swisscodemonkeys.warp.deform.GalleryEntry;
import com.appspot.swisscodemonkeys.warp.deform.DeformSettings;
import com.appspot.swisscodemonkeys.warp.deform.Scale;
import com.appspot.swisscodemonkeys.warp.filter.FaceFeature;
import com.appspot.swisscodemonkeys.warp.filter.FeatureInstance;
import com.appspot.swisscodemonkeys.warp.filter.MatrixPlacement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class OldOverlayEffect extends WarpProcessor {
  private static final String TAG = OldOverlayEffect.class.getSimpleName();

  /**
   * List order defines the index values: beardIndex 1 is OLD_BEARD1 and 8 is OLD_BEARD8.
   */
  private final List beardOverlays = Arrays.asList(new FaceFeature[]{FaceFeature.OLD_BEARD1, FaceFeature.OLD_BEARD2, FaceFeature.OLD_BEARD3, FaceFeature.OLD_BEARD4, FaceFeature.OLD_BEARD5, FaceFeature.OLD_BEARD6, FaceFeature.OLD_BEARD7, FaceFeature.OLD_BEARD8});
  private final List glassesOverlays = Arrays.asList(new FaceFeature[]{FaceFeature.GLASSES1, FaceFeature.GLASSES2, FaceFeature.GLASSES3, FaceFeature.GLASSES4, FaceFeature.GLASSES5, FaceFeature.GLASSES6, FaceFeature.MONOCLE});
  private final List eyebrowOverlays = Arrays.asList(new FaceFeature[]{FaceFeature.EYEBROWS1, FaceFeature.EYEBROWS2});
  /**
   * Field initialisers run right after super(context, dirs) returns, so the inherited effects
   * field must be set by then. The constructor then resets this effect to its defaults.
   */
  private HsvEffect effect = (HsvEffect) ImageEffects.hueSaturation.createEffect(effects);
  /**
   * The base aging overlay, created once at half scale and placed first in every overlay list.
   */
  private final FeatureInstance oldOverlay;
  private final Random random;
  /**
   * Each index runs from 0 (none) up to the size of its list.
   */
  private int beardIndex;
  private int glassesIndex;
  private int eyebrowIndex;

  public OldOverlayEffect(Context context, StoragePaths dirs) {
    super(context, dirs);
    effect.resetDefaults();
    oldOverlay = new FeatureInstance(FaceFeature.OLD, new MatrixPlacement(1.0F, 0.0F, 0.0F, 0.0F), context);
    oldOverlay.setOverlay(Scale.newBuilder().setScale(0.5F).build());
    random = new Random();
  }

  /**
   * Returns the 1-based position of the first entry equal to the instance's type, or 0 when none
   * matches. For example, an instance of type GLASSES3 matches at k = 2 in glassesOverlays and
   * returns 3.
   */
  private static int indexOfOverlay(List list, FeatureInstance featureInstance) {
    int index = 0;
    int size = list.size();
    for (int k = 0; ; k++) {
      if (k >= size) return index;
      if (featureInstance.getType() != list.get(k)) continue;
      index = k + 1;
      break;
    }
    return index;
  }


  /**
   * Inverse of indexOfOverlay: 0 gives null, and any other index builds a new instance of entry
   * index - 1 with the same placement values as the base overlay.
   */
  private FeatureInstance createOverlay(int index, List items) {
    FeatureInstance overlay;
    if (index == 0) {
      overlay = null;
    } else {
      MatrixPlacement placement = new MatrixPlacement(1f, 0f, 0f, 0f);
      overlay = new FeatureInstance((FaceFeature) items.get(index - 1), placement, context);
    }
    return overlay;
  }

  /**
   * Rebuilds the list from the current indices on every call, in the order base, beard, eyebrows,
   * glasses, and then redraws.
   */
  private void applyOverlays(boolean notifyModified) {
    List list = new ArrayList();
    list.add(oldOverlay);
    FeatureInstance beard = createOverlay(beardIndex, beardOverlays);
    FeatureInstance glasses = createOverlay(glassesIndex, glassesOverlays);
    FeatureInstance eyebrows = createOverlay(eyebrowIndex, eyebrowOverlays);
    if (beard != null) {
      list.add(beard);
    }
    if (eyebrows != null) {
      list.add(eyebrows);
    }
    if (glasses != null) {
      list.add(glasses);
    }
    warpEffect.setOverlays(list);

    warpEffect.redraw();
    // loadWarp passes false, so loading does not set the modified flag; the next and randomize
    // methods pass true.
    if (notifyModified) {
      setModified(true);
    }
  }


  @Override
  public final Bitmap loadWarp(AssetManager assetManager, String assetName) {
    super.loadWarp(assetManager, assetName);
    // Overlays are applied after the base class loads the warp, so the returned bitmap is read
    // after their redraw.
    applyOverlays(false);
    return warpEffect.getOutputBitmap();
  }

  @Override
  protected final String saveDisplacement(long time) {
    return null;
  }

  @Override
  protected final void applyEffect() {
    // The HSV output is used both as the warp image and as the processed input.
    Bitmap src = effect.process(getBitmap());
    warpEffect.setImageWithMap(src, settings, displacementField);
    warpEffect.process(src);
    // Clears the modified flag and the name after each full render;
    // OldEffectActivity.onEffectApplied sets modified back to true.
    setModified(false);
    setName(null);
  }

  @Override
  protected final void loadSource(Uri uri, Integer intValue, DeformSettings settings, String displacementFilename, List overlays) {
    super.loadSource(uri, intValue, settings, displacementFilename, overlays);
    // A null list keeps the current indices. A non-null list first resets all three indices to 0,
    // so any category absent from it ends up as none.
    if (overlays != null) {
      clearOverlays();
      Iterator iterator = overlays.iterator();
      while (true) {
        if (!iterator.hasNext()) return;
        FeatureInstance featureInstance = (FeatureInstance) iterator.next();
        // Each instance is checked against all three lists, and within one category a later match
        // replaces an earlier one. For example, [OLD, OLD_BEARD2, MONOCLE] gives beardIndex 2,
        // glassesIndex 7 and eyebrowIndex 0, while OLD matches no list.
        int beard = indexOfOverlay(beardOverlays, featureInstance);
        if (beard != 0) {
          beardIndex = beard;
        }
        int glasses = indexOfOverlay(glassesOverlays, featureInstance);
        if (glasses != 0) {
          glassesIndex = glasses;
        }
        int eyebrow = indexOfOverlay(eyebrowOverlays, featureInstance);
        if (eyebrow == 0) continue;
        eyebrowIndex = eyebrow;
      }
    }
  }

  public final void nextBeard() {
    // The cycle passes through none: with 8 beards the modulus is 9, so index 8 becomes 0 and the
    // next press gives 1.
    beardIndex = (beardIndex + 1) % (1 + beardOverlays.size());
    applyOverlays(true);
  }

  public final void nextGlasses() {
    glassesIndex = (glassesIndex + 1) % (1 + glassesOverlays.size());
    applyOverlays(true);
  }

  public final void nextEyebrows() {
    // With 2 eyebrow styles the index cycles 0, 1, 2, 0.
    eyebrowIndex = (eyebrowIndex + 1) % (1 + eyebrowOverlays.size());
    applyOverlays(true);
  }

  public final void randomize() {
    // nextInt(9) returns 0 to 8, so none and each of the 8 beards are equally likely at 1 in 9.
    // Glasses draw from 8 values and eyebrows from 3.
    beardIndex = random.nextInt(1 + beardOverlays.size());
    glassesIndex = random.nextInt(1 + glassesOverlays.size());
    eyebrowIndex = random.nextInt(1 + eyebrowOverlays.size());
    applyOverlays(true);
  }

  @Override
  protected final void reset() {
    super.reset();
    clearOverlays();
  }

  /**
   * Only resets the indices. Nothing is redrawn until applyOverlays runs again, for example from
   * loadWarp or a next or randomize call.
   */
  public final void clearOverlays() {
    beardIndex = 0;
    glassesIndex = 0;
    eyebrowIndex = 0;
  }

  @Override
  public final GalleryEntry saveWarp() {
    // Failures in the analytics block are caught and logged, so super.saveWarp still runs.
    try {
      String beard = "<none>";
      FeatureInstance beardFI = createOverlay(beardIndex, beardOverlays);
      if (beardFI != null) {
        beard = beardFI.getType().toString();
      }
      AnalyticsTracker.trackEvent("overlays", "beard", beard, 1);
    
      String glasses = "<none>";
      FeatureInstance glassesFI = createOverlay(glassesIndex, glassesOverlays);
      if (glassesFI != null) {
        glasses = glassesFI.getType().toString();
      }
      AnalyticsTracker.trackEvent("overlays", "glasses", glasses, 1);
    
      String eyebrows = "<none>";
      FeatureInstance eyebrowsFI = createOverlay(eyebrowIndex, eyebrowOverlays);
      if (eyebrowsFI != null) {
        eyebrows = eyebrowsFI.getType().toString();
      }
      AnalyticsTracker.trackEvent("overlays", "eyebrow", eyebrows, 1);
      
      AnalyticsTracker.trackEvent("overlays", "all", beard + ";" + glasses + ";" + eyebrows, 1);
    } catch (Exception ex) {
      Log.w(TAG, ex);
    }
    return super.saveWarp();
  }
}
