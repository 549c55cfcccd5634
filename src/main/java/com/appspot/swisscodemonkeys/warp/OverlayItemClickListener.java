/*
 * Adds a marker for the tapped feature. The instance is read straight from the adapter's items
 * list by position, because the adapter's getItem returns only the position.
 */
package com.appspot.swisscodemonkeys.warp;

import android.view.View;
import android.widget.AdapterView;

import com.appspot.swisscodemonkeys.warp.filter.FeatureInstance;

final class OverlayItemClickListener  implements AdapterView.OnItemClickListener {
  private OverlayActivity activity;

  OverlayItemClickListener(OverlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    FeatureInstance instance = (FeatureInstance) activity.overlayAdapter.items.get(position);
    OverlayActivity.addFeatureMarker(activity, instance);
  }
}
