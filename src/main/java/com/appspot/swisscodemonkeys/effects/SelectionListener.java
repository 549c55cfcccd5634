package com.appspot.swisscodemonkeys.effects;

import android.view.View;
import android.widget.AdapterView;

/**
 * Shows the effect group at the selected position. Clearing the selection changes nothing.
 */
final class SelectionListener implements AdapterView.OnItemSelectedListener {
  private AddEffectMode mode;

  SelectionListener(AddEffectMode mode) {
    this.mode = mode;
  }

  @Override
  public final void onItemSelected(final AdapterView<?> parent, final View view,
      final int position, final long id) {
    mode.selectGroup(position);
  }

  @Override
  public final void onNothingSelected(final AdapterView<?> parent) {
    // ignore
  }
}
