package com.appspot.swisscodemonkeys.old;

import android.content.Intent;

import com.appspot.swisscodemonkeys.warp.GalleryActivity;
import com.appspot.swisscodemonkeys.warp.GalleryItem;
import com.appspot.swisscodemonkeys.warp.WarpData;
import com.appspot.swisscodemonkeys.warp.deform.Bundle2;
import com.appspot.swisscodemonkeys.warp.deform.BundleBuilder;

import java.util.List;

public class OldGalleryActivity extends GalleryActivity {
  @Override
  protected final void onEntriesLoaded(List list) {
    BundleBuilder template1 = Bundle2.newBuilder();
    template1.setSettings(((WarpData)dirs.getEffectsMap().get("EXAMPLE_MALE")).params);
    template1.setPrimaryKey("EXAMPLE_MALE");
    template1.setPrimaryLabel("EXAMPLE_MALE");
    list.add(new GalleryItem(template1.build(), null, imageLoader, dirs, this, paramsCache));
    BundleBuilder template2 = Bundle2.newBuilder();
    template2.setSettings(((WarpData)dirs.getEffectsMap().get("EXAMPLE_FEMALE")).params);
    template2.setPrimaryKey("EXAMPLE_FEMALE");
    template2.setPrimaryLabel("EXAMPLE_FEMALE");
    list.add(new GalleryItem(template2.build(), null, imageLoader, dirs, this, paramsCache));
  }

  @Override
  protected final void resetView() {
    startActivity(new Intent(this, OldEffectActivity.class));
    dismissProgress();
  }

  @Override
  protected final void refreshView() {
    // Opens the marker screen for editing.
    startActivity(new Intent(this, OldMarkerActivity.class));
  }

  @Override
  protected final void initViews() {
    // Rotation is set after super.initViews. The casts require these buttons to be RotatableButton
    // in the layout.
    super.initViews();
    ((RotatableButton)galleryButton).setAngle(7);
    ((RotatableButton)cameraButton).setAngle(-13);
    ((RotatableButton)facebookButton).setAngle(14);
  }
}
