package com.appspot.swisscodemonkeys.effects;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards taps to the controller. setController must have run before the first tap.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
  
  private EffectView effectView;

  ItemClickListener(EffectView effectView) {
    this.effectView = effectView;
  }

  @Override
  public final void onItemClick(final AdapterView<?> parent, final View view,
      final int position, final long id) {
    effectView.controller.selectItem(position);
  }

}
