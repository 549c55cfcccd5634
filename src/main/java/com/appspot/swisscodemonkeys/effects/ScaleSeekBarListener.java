/*
 * Writes each seek bar move straight into the parameter but redraws only once per drag, when
 * tracking stops after a change.
 */
package com.appspot.swisscodemonkeys.effects;

import android.widget.SeekBar;

import com.appspot.swisscodemonkeys.image.effects.EffectParameter;

// Maps seek bar progress onto an effect parameter and refreshes the
// preview when tracking stops.
final class ScaleSeekBarListener implements SeekBar.OnSeekBarChangeListener {  
  private EffectView editorView;
  private final float scale;
  private final EffectParameter parameter;
  /**
   * Set by any progress change, including one made in code, and cleared after the redraw.
   */
  private boolean changed;

  ScaleSeekBarListener(EffectView editorView,
      float scale, EffectParameter parameter) {
    this.editorView = editorView;
    this.scale = scale;
    this.parameter = parameter;
    this.changed = false;
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {
    if (changed) {
      editorView.controller.refreshPreview(false);
      changed = false;
    }
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int value,
      boolean fromUser) {
    // Progress counts thousandths of scale above the parameter minimum: min 0, scale 2 and
    // progress 500 give 1.0.
    float step = value / 1000.f * scale;
    float newValue = parameter.getMin() + step;
    parameter.setValue(newValue);
    changed = true;
  }
}
