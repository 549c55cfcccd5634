/*
 * Timer task that advances the given animator by one step each time the timer fires.
 */
package com.appspot.swisscodemonkeys.effects;

import java.util.TimerTask;

final class FrameTask extends TimerTask {
  private EffectAnimator animator;

  FrameTask(EffectAnimator animator) {
    this.animator = animator;
  }

  @Override
  public final void run() {
    animator.step();
  }
}
