/*
 * Storage paths and share texts for the aging app, plus the two built-in example faces registered
 * into the effects map. Each example is a DeformSettings with fixed eye, mouth and chin points and
 * an image size. It is keyed by the WarpData label that OldGalleryActivity looks up.
 */
package com.appspot.swisscodemonkeys.old;

import com.appspot.old.R;
import com.appspot.swisscodemonkeys.warp.StoragePaths;
import com.appspot.swisscodemonkeys.warp.WarpData;
import com.appspot.swisscodemonkeys.warp.deform.DeformSettings;
import com.appspot.swisscodemonkeys.warp.deform.SettingsBuilder;

import java.util.Map;

public final class OldShareInfo extends StoragePaths {
  public OldShareInfo(String rootDir, String shareText, String twitterShareText) {
    super(rootDir, shareText, twitterShareText);
    // Set after super, whatever rootDir was passed.
    outputPrefix = "make-me-old";
  }

  @Override
  protected final void registerEffects(Map map) {
    SettingsBuilder builder;
    WarpData template1;
    WarpData template2;

    builder=DeformSettings.newBuilder();
    builder.setLeftEyeX(151);
    builder.setLeftEyeY(229);
    builder.setRightEyeX(248);
    builder.setRightEyeY(229);
    builder.setMouthX(202);
    builder.setMouthY(334);
    builder.setChinX(200);
    builder.setChinY(407);
    // Reads chinY and chinX, so it must follow both setters: 407 - 200 = 207.
    builder.setEyesDistance(builder.getChinY()-builder.getChinX());
    builder.setEyesMidX(200);
    builder.setEyesMidY(226);
    // Width and height are 400 by 492 here and 400 by 500 for the second example.
    builder.setWidth(400);
    builder.setHeight(492);

    template1 = new WarpData(R.drawable.example1, "EXAMPLE_MALE", builder.build());
    map.put(template1.label, template1);

    // A fresh builder, so no value set for the first example carries over into the second.
    builder=DeformSettings.newBuilder();
    builder.setLeftEyeX(135);
    builder.setLeftEyeY(262);
    builder.setRightEyeX(238);
    builder.setRightEyeY(260);
    builder.setMouthX(190);
    builder.setMouthY(360);
    builder.setChinX(194);
    builder.setChinY(426);
    // Here the eyesDistance is 426 - 194 = 232.
    builder.setEyesDistance(builder.getChinY()-builder.getChinX());
    builder.setEyesMidX(188);
    builder.setEyesMidY(263);
    builder.setWidth(400);
    builder.setHeight(500);

    template2 = new WarpData(R.drawable.example2, "EXAMPLE_FEMALE", builder.build());
    map.put(template2.label, template2);
  }
}
