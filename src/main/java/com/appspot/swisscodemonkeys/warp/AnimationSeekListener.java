/*
 * Turns user moves of the seek bar into animator strength and redraws the preview; touch start and
 * stop are ignored.
 */
package com.appspot.swisscodemonkeys.warp;

import android.widget.SeekBar;

final class AnimationSeekListener implements SeekBar.OnSeekBarChangeListener {

  private AnimationActivity activity;

  AnimationSeekListener(AnimationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStopTrackingTouch(final SeekBar seekBar) {
  }

  @Override
  public void onStartTrackingTouch(final SeekBar seekBar) {
  }

  @Override
  public void onProgressChanged(final SeekBar seekBar, final int progress,
      final boolean fromUser) {
    // Progress set from code, as when animation steps sync the bar, is skipped; a drag to 40 sets
    // strength 0.4.
    if (fromUser) {
      activity.animator.setStrength(progress / 100f);
      activity.previewView.invalidate();
    }
  }
}
