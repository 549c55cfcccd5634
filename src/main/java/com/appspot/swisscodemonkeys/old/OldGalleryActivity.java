/*
 * Gallery screen for the aging app. It appends two built-in example faces to the loaded entries
 * and opens the effect or marker screen when the base class asks for a reset or refresh. initViews
 * tilts the three inherited source buttons.
 */
package com.appspot.swisscodemonkeys.old;

import android.content.Intent;

import com.appspot.swisscodemonkeys.warp.GalleryActivity;
import com.appspot.swisscodemonkeys.warp.GalleryItem;
import com.appspot.swisscodemonkeys.warp.WarpData;
import com.appspot.swisscodemonkeys.warp.deform.GalleryEntry;
import com.appspot.swisscodemonkeys.warp.deform.GalleryEntryBuilder;

import java.util.List;

public class OldGalleryActivity extends GalleryActivity {
  @Override
  protected final void onEntriesLoaded(List list) {
    GalleryEntryBuilder template1 = GalleryEntry.newBuilder();
    // Needs a WarpData under "EXAMPLE_MALE" in the effects map, as OldShareInfo registers it; a
    // missing key would throw when .params is read.
    template1.setSettings(((WarpData)dirs.getEffectsMap().get("EXAMPLE_MALE")).params);
    template1.setOriginalEffectKey("EXAMPLE_MALE");
    template1.setEditedEffectKey("EXAMPLE_MALE");
    list.add(new GalleryItem(template1.build(), null, imageLoader, dirs, this, paramsCache));
    GalleryEntryBuilder template2 = GalleryEntry.newBuilder();
    // Same requirement for "EXAMPLE_FEMALE", the second example that OldShareInfo registers.
    template2.setSettings(((WarpData)dirs.getEffectsMap().get("EXAMPLE_FEMALE")).params);
    template2.setOriginalEffectKey("EXAMPLE_FEMALE");
    template2.setEditedEffectKey("EXAMPLE_FEMALE");
    list.add(new GalleryItem(template2.build(), null, imageLoader, dirs, this, paramsCache));
  }

  @Override
  protected final void resetView() {
    startActivity(new Intent(this, OldEffectActivity.class));
    dismissProgress();
  }

  @Override
  protected final void refreshView() {
    // A refresh goes to marker editing, while resetView goes straight to the effect screen.
    startActivity(new Intent(this, OldMarkerActivity.class));
  }

  @Override
  protected final void initViews() {
    // The base setup must run first so that galleryButton, cameraButton and facebookButton are
    // bound before the casts below. Those casts require the layout to use RotatableButton.
    super.initViews();
    ((RotatableButton)galleryButton).setAngle(7);
    ((RotatableButton)cameraButton).setAngle(-13);
    ((RotatableButton)facebookButton).setAngle(14);
  }
}
