/*
 * Click listener that does nothing. EffectView sets it on the top image so taps there are
 * consumed.
 */
package com.appspot.swisscodemonkeys.effects;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
  private EffectView effectView;

  EmptyClickListener(EffectView effectView) {
    this.effectView = effectView;
  }

  @Override
  public final void onClick(final View view) {
    // discard the click
  }

}
