/*
 * Maps each warp screen and list row to its R.layout resource, so activities and adapters inflate
 * through these names.
 */
package com.appspot.swisscodemonkeys.warp;

import com.appspot.swisscodemonkeys.R;

/**
 * Layout ids of the warp screens.
 */
public final class LayoutIds {
  public static final int galleryLayout = R.layout.warp_gallery;
  public static final int gallery_item = R.layout.warp_gallery_item;
  /**
   * markerLayout is the one MarkerActivity passes to setContentView; its views are then found
   * through ViewIds.
   */
  public static final int markerLayout = R.layout.warp_marker;
  public static final int overlayLayout = R.layout.warp_overlay;
  public static final int thumbnail_item = R.layout.warp_thumbnail_item;
  public static final int templateLayout = R.layout.warp_template;
  public static final int templateItem = R.layout.warp_template_item;
  public static final int animationLayout = R.layout.warp_animation;
}
