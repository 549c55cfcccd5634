package com.appspot.swisscodemonkeys.warp;

import com.appspot.swisscodemonkeys.warp.deform.DeformSettings;
import com.appspot.swisscodemonkeys.warp.deform.SettingsBuilder;

public final class TemplateDefaults {

  /**
   * Built once, in the static initializer below.
   */
  public static final DeformSettings DEFAULT;
  static {
    SettingsBuilder sb = DeformSettings.newBuilder();
    sb.setColumns(112);
    sb.setRows(184);
    sb.setDepth(203);
    sb.setOffsetX(184);
    sb.setOffsetY(160);
    sb.setAngle(283);
    sb.setRadius(160);
    sb.setWeight(352);
    // Derived value: depth 203 minus columns 112 gives opacity 91.
    sb.setOpacity(sb.getDepth() - sb.getColumns());
    sb.setScale(160);
    sb.setPadding(184);
    sb.setMargin(320);
    sb.setSpacing(440);
    DEFAULT = sb.build();
  }
}
