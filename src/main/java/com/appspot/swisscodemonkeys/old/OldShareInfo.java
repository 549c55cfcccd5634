package com.appspot.swisscodemonkeys.old;

import com.appspot.old.R;
import com.appspot.swisscodemonkeys.warp.StoragePaths;
import com.appspot.swisscodemonkeys.warp.WarpData;
import com.appspot.swisscodemonkeys.warp.deform.DeformSettings;
import com.appspot.swisscodemonkeys.warp.deform.SettingsBuilder;

import java.util.Map;

/**
 * Storage paths for the aging app, plus the two sample templates used by OldGalleryActivity.
 */
public final class OldShareInfo extends StoragePaths {
  public OldShareInfo(String imagePrefix, String oldPrefix, String newPrefix) {
    super(imagePrefix, oldPrefix, newPrefix);
    // Set after super, whatever imagePrefix was passed.
    outputPrefix = "make-me-old";
  }

  @Override
  protected final void registerEffects(Map map) {
    SettingsBuilder builder;
    WarpData template1;
    WarpData template2;

    builder=DeformSettings.newBuilder();
    builder.setColumns(151);
    builder.setRows(229);
    builder.setDepth(248);
    builder.setOffsetX(229);
    builder.setOffsetY(202);
    builder.setAngle(334);
    builder.setRadius(200);
    builder.setWeight(407);
    // Reads weight and radius, so it must follow both setters: 407 - 200 = 207.
    builder.setOpacity((float) (builder.getWeight()-builder.getRadius()));
    builder.setScale(200);
    builder.setPadding(226);
    builder.setMargin(400);
    builder.setSpacing(492);

    template1 = new WarpData(R.drawable.example1, "EXAMPLE_MALE", builder.build());
    // Keyed by label, so a repeated label replaces the earlier entry.
    map.put(template1.label, template1);

    builder=DeformSettings.newBuilder();
    builder.setColumns(135);
    builder.setRows(262);
    builder.setDepth(238);
    builder.setOffsetX(260);
    builder.setOffsetY(190);
    builder.setAngle(360);
    builder.setRadius(194);
    builder.setWeight(426);
    // Here the opacity is 426 - 194 = 232.
    builder.setOpacity((float) (builder.getWeight()-builder.getRadius()));
    builder.setScale(188);
    builder.setPadding(263);
    builder.setMargin(400);
    builder.setSpacing(500);

    template2 = new WarpData(R.drawable.example2, "EXAMPLE_FEMALE", builder.build());
    map.put(template2.label, template2);
  }
}
