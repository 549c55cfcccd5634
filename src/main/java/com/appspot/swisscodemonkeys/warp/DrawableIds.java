/*
 * Aliases R.drawable.placeholder_image under a shorter name for use in this package.
 */
package com.appspot.swisscodemonkeys.warp;

import com.appspot.swisscodemonkeys.R;

/**
 * Drawable ids of the gallery list.
 */
public final class DrawableIds {
  public static final int placeholder = R.drawable.placeholder_image;
}
