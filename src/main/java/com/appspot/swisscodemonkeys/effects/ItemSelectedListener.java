/*
 * When the strip's selection changes, tells EffectView's controller to hide its current mode;
 * clearing the selection does nothing. The controller must be set first.
 */
package com.appspot.swisscodemonkeys.effects;

import android.view.View;
import android.widget.AdapterView;

final class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
  
  private EffectView effectView;

  ItemSelectedListener(EffectView effectView) {
    this.effectView = effectView;
  }

  @Override
  public final void onItemSelected(final AdapterView<?> parent, final View view,
      final int position, final long id) {
    effectView.controller.hideCurrentMode();
  }

  @Override
  public final void onNothingSelected(final AdapterView<?> parent) {
  }
}
