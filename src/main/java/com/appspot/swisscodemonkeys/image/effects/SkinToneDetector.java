/*
 * Scores one color int against four independent skin-color tests and reports whether at least the
 * requested number pass; only the red, green and blue channels are read, never alpha.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Color;

public class SkinToneDetector {
  @SuppressWarnings("unused")
  private static final String TAG = SkinToneDetector.class.getSimpleName();

  /*
   * Returns whether at least minMatches of four skin colour criteria hold for the given colour.
   */
  public static boolean isSkinTone(int color, int minMatches) {
    int matches = 0;
    int r = Color.red(color);
    int g = Color.green(color);
    int b = Color.blue(color);

    // Criterion 1: each channel is above a floor, both the channel spread and the red-green gap
    // exceed 15, and red is the largest channel.
    boolean criterion1 = r > 95 && g > 40 && b > 20
        && ((Math.max(Math.max(r, g), b) - Math.min(Math.min(r, g), b)) > 15) && (Math.abs(r - g) > 15)
        && r > g && r > b;
    if (criterion1) matches++;

    float y = (0.595716f * Color.red(color)) - 0.274453f * Color.green(color)
        - 0.321263f * Color.blue(color);
    // Example: (200, 120, 90) passes criterion 1 but gives y of about 57.3 here, so it fails this
    // test.
    boolean criterion2 = y > 14f && y < 40;
    if (criterion2) matches++;

    // Criterion 3a
    // 0.00390625f = 1 / 256
    float r2 = Color.red(color);
    float g2 = Color.green(color);
    float b2 = Color.blue(color);
    float i = 0.00390625f * (-37.945f * r2 + -74.494f * g2 + 112.439f * b2) + 128f;
    float q = 0.00390625f * (112.439f * r2 + -94.154f * g2 + -18.285f * b2) + 128f;
    // i, q and a are weighted sums of the channels scaled by 1/256 and offset, then each checked
    // against fixed ranges.
    float a = 0.00390625f * (65.738f * r2 + 129.057f * g2 + 25.064f * b2) + 16;
    boolean criterion3a = a > 80.0f && i > 85.0f && i < 135.0f && q > 135.0f && q < 180.0f;
    if (criterion3a) matches++;

    // Criterion 3b
    int divisor = Color.red(color) + Color.green(color) + Color.blue(color);
    boolean criterion3b = false;
    // Black has a channel sum of zero and simply fails this test rather than dividing by zero.
    if (divisor != 0) {
      float r3 = (float) Color.red(color) / divisor;
      float g3 = (float) Color.green(color) / divisor;
      // r3 and g3 are the red and green shares of the total; dist rejects colors too close to the
      // point (0.33, 0.33).
      float dist = (float) Math.pow(r3 - 0.33, 2) + (float) Math.pow(g3 - 0.33, 2);

      criterion3b = g3 < -1.8423f * (r3 * r3) + 1.5294f * r3 + 0.0422f && // Left bound
          g3 < -0.7279f * (r3 * r3) + 0.6066f * r3 + 0.1766f && // Right bound
          dist > 0.004f; // Middle cut-off
    }
    if (criterion3b) matches++;

    // A minMatches of 0 always passes and any value above 4 never does.
    return matches >= minMatches;
  }
}
