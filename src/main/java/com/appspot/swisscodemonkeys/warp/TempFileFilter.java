/*
 * Hides entries whose names start with "tmp_" or "invalid_". The processor writes "tmp_entry"
 * before renaming it, so a half-written entry never appears.
 */
package com.appspot.swisscodemonkeys.warp;

import java.io.File;
import java.io.FilenameFilter;

final class TempFileFilter implements FilenameFilter {
  private GalleryActivity activity;
  
  TempFileFilter(GalleryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean accept(File dir, String filename) {
    if (filename.startsWith("tmp_")) {
      return false;
    }
    if (filename.startsWith("invalid_")) {
      return false;
    }
    return true;
  }
}
