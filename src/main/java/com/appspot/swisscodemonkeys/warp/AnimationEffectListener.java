/*
 * On each animation step, marks the session modified if the step is active, redraws the preview
 * and sets the seek bar to the animator's strength as a percent.
 */
package com.appspot.swisscodemonkeys.warp;

final class AnimationEffectListener implements com.appspot.swisscodemonkeys.effects.AnimationStepListener {

  private AnimationActivity activity;

  AnimationEffectListener(AnimationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onChanged(boolean active) {
    // All three updates run under the activity's shared lock; a strength of 0.375 puts the bar at
    // 38.
    synchronized (activity.lock) {
      if (active) {
        activity.session.setModified(true);
      }
      activity.previewView.invalidate();

      // Update the seek bar.
      activity.seekBar.setProgress(Math.round(activity.animator.getStrength() * 100));
    }
  }
}
