/*
 * Gathers drawable resource ids into public int constants grouped by use, so the warp code names
 * its list backgrounds and face-feature images through one class rather than through R directly.
 */
package com.appspot.swisscodemonkeys.warp;

import com.appspot.swisscodemonkeys.R;

/**
 * Drawable ids, despite the name: the face-feature bitmaps and the list item backgrounds.
 */
public final class DimenIds {
  /**
   * Backgrounds for list rows and for thumbnail cells.
   */
  public static final int itemBackground = R.drawable.item_background;
  public static final int thumbnail_background = R.drawable.thumbnail_background;

  /**
   * Single images, one per feature, not part of any numbered series.
   */
  public static final int chin = R.drawable.chin;
  public static final int bald = R.drawable.bald;
  public static final int mohawk = R.drawable.mohawk;
  public static final int old = R.drawable.old;

  /**
   * Fifteen beard images numbered 1 to 15 with no gaps; each constant maps to the drawable with
   * the same number.
   */
  public static final int beard1 = R.drawable.beard1;
  public static final int beard2 = R.drawable.beard2;
  public static final int beard3 = R.drawable.beard3;
  public static final int beard4 = R.drawable.beard4;
  public static final int beard5 = R.drawable.beard5;
  public static final int beard6 = R.drawable.beard6;
  public static final int beard7 = R.drawable.beard7;
  public static final int beard8 = R.drawable.beard8;
  public static final int beard9 = R.drawable.beard9;
  public static final int beard10 = R.drawable.beard10;
  public static final int beard11 = R.drawable.beard11;
  public static final int beard12 = R.drawable.beard12;
  public static final int beard13 = R.drawable.beard13;
  public static final int beard14 = R.drawable.beard14;
  public static final int beard15 = R.drawable.beard15;

  /**
   * Eight old-age beard images, 1 to 8, each pointing at the old_beard drawable with the same
   * number.
   */
  public static final int oldBeard1 = R.drawable.old_beard1;
  public static final int oldBeard2 = R.drawable.old_beard2;
  public static final int oldBeard3 = R.drawable.old_beard3;
  public static final int oldBeard4 = R.drawable.old_beard4;
  public static final int oldBeard5 = R.drawable.old_beard5;
  public static final int oldBeard6 = R.drawable.old_beard6;
  public static final int oldBeard7 = R.drawable.old_beard7;
  public static final int oldBeard8 = R.drawable.old_beard8;

  /**
   * Eyewear images: one monocle and six numbered glasses.
   */
  public static final int monocle = R.drawable.monocle;
  public static final int glasses1 = R.drawable.glasses1;
  public static final int glasses2 = R.drawable.glasses2;
  public static final int glasses3 = R.drawable.glasses3;
  public static final int glasses4 = R.drawable.glasses4;
  public static final int glasses5 = R.drawable.glasses5;
  public static final int glasses6 = R.drawable.glasses6;

  /**
   * Two eyebrow images, numbered 1 and 2.
   */
  public static final int eyebrows1 = R.drawable.eyebrows1;
  public static final int eyebrows2 = R.drawable.eyebrows2;
}
