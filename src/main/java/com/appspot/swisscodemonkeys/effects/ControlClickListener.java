/*
 * Routes clicks from the effect panel's remove, move-backward and move-forward buttons to the
 * ChainMode held in EffectView.effectListener. That field is read at click time, so the listener
 * may be set or swapped after construction.
 */
package com.appspot.swisscodemonkeys.effects;

import android.view.View;
import android.widget.ImageButton;

final class ControlClickListener implements View.OnClickListener {
  private EffectView effectView;
  private final ImageButton removeButton;
  private final ImageButton moveBackwardButton;
  private final ImageButton moveForwardButton;

  ControlClickListener(EffectView effectView, ImageButton removeButton,
      ImageButton moveBackwardButton, ImageButton moveForwardButton) {
    this.effectView = effectView;
    this.removeButton = removeButton;
    this.moveBackwardButton = moveBackwardButton;
    this.moveForwardButton = moveForwardButton;
  }

  @Override
  public final void onClick(final View view) {
    // Until setEffectListener has run, clicks are dropped. Views other than the three buttons fall
    // through every branch.
    if (effectView.effectListener != null) {
      if (view == removeButton) {
        effectView.effectListener.removeSelectedEffect();
      } else if (view == moveBackwardButton) {
        effectView.effectListener.moveBackward();
      } else if (view == moveForwardButton) {
        effectView.effectListener.moveForward();
      }
    }
  }
}
