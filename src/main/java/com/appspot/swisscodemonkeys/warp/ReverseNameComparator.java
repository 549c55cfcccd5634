/*
 * Orders File objects by name in descending lexicographic order, so "warp_9" comes before
 * "warp_10" because '9' is greater than '1'.
 */
package com.appspot.swisscodemonkeys.warp;

import java.io.File;
import java.util.Comparator;

final class ReverseNameComparator implements Comparator {
  private GalleryActivity activity;
  
  ReverseNameComparator(GalleryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final int compare(Object left, Object right) {
    File leftFile = (File) left;
    File rightFile = (File) right;
    return -leftFile.getName().compareTo(rightFile.getName());
  }
}
