/*
 * Holds one default set of face landmark positions, built once in the static initializer: both
 * eyes at y 184, mouth and chin on x 160, eye midpoint at (160, 184), within a 320 by 440 frame.
 */
package com.appspot.swisscodemonkeys.warp;

import com.appspot.swisscodemonkeys.warp.deform.DeformSettings;
import com.appspot.swisscodemonkeys.warp.deform.SettingsBuilder;

public final class TemplateDefaults {

  public static final DeformSettings DEFAULT;
  static {
    SettingsBuilder sb = DeformSettings.newBuilder();
    sb.setLeftEyeX(112);
    sb.setLeftEyeY(184);
    sb.setRightEyeX(203);
    sb.setRightEyeY(184);
    sb.setMouthX(160);
    sb.setMouthY(283);
    sb.setChinX(160);
    sb.setChinY(352);
    // Derived value: rightEyeX 203 minus leftEyeX 112 gives eyesDistance 91.
    sb.setEyesDistance(sb.getRightEyeX() - sb.getLeftEyeX());
    sb.setEyesMidX(160);
    sb.setEyesMidY(184);
    sb.setWidth(320);
    sb.setHeight(440);
    DEFAULT = sb.build();
  }
}
