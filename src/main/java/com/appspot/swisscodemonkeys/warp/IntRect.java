package com.appspot.swisscodemonkeys.warp;

/**
 * Describes a rectangular area with integer coordinates.
 */
public final class IntRect {
  
  /**
   * The top coordinate of the rectangle.
   */
  int top;

  /**
   * The left coordinate of the rectangle.
   */
  int left;
  
  /**
   * The right coordinate of the rectangle.
   */
  int right;
  
  /**
   * The bottom of the rectangle.
   */
  int bottom;

}
