/*
 * Derives the app's storage paths from a root name placed under the external storage directory,
 * and holds the share texts and a read-only effects map. Subclasses fill the map by overriding
 * registerEffects and may change the output prefix.
 */
package com.appspot.swisscodemonkeys.warp;

import android.os.Environment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class StoragePaths {
  // Subclasses may change this value.
  protected String outputPrefix = "warped";

  private final String identityEffectFile;
  private final String rootDir;
  private final String baseDir;
  private final String galleryDir;
  private final String templatesDir;
  private final String originalDir;
  private final Map effectsMap;
  private final String shareText;
  private final String twitterShareText;

  public StoragePaths(String rootDir, String shareText, String twitterShareText) {
    identityEffectFile = "_identity_effect_.warp";
    // A root of "app" gives the external storage path plus /app, with gallery and templates
    // directories below it; baseDir is the same path.
    this.rootDir = Environment.getExternalStorageDirectory() + "/" + rootDir;
    this.baseDir = this.rootDir;
    galleryDir = this.rootDir + "/gallery";
    templatesDir = this.rootDir + "/templates";
    // A bare relative name, not joined to rootDir.
    originalDir = "orig";
    HashMap map = new HashMap();
    // Called from this constructor, so an override runs before the subclass's own fields are
    // initialized and must not rely on them.
    registerEffects(map);
    effectsMap = Collections.unmodifiableMap(map);

    this.shareText = shareText;
    this.twitterShareText = twitterShareText;
  }

  /**
   * Subclasses can override this to register their effects.
   */
  protected void registerEffects(Map effectsMap) {
  }

  public final String getRootDir() {
    return rootDir;
  }

  public final String getBaseDir() {
    return baseDir;
  }

  public final String getGalleryDir() {
    return galleryDir;
  }

  public final String getTemplatesDir() {
    return templatesDir;
  }

  public final String getOutputPrefix() {
    return outputPrefix;
  }

  public final String getOriginalDir() {
    return originalDir;
  }

  public final String getShareText() {
    return shareText;
  }

  public final String getTwitterShareText() {
    return twitterShareText;
  }
  
  public final Map getEffectsMap() {
    return effectsMap;
  }
}
