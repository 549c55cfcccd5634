package com.appspot.swisscodemonkeys.effects;

import java.util.TimerTask;

/**
 * Advances the animator one step each time it runs. On a Timer it runs on the timer's thread.
 */
final class FrameTask extends TimerTask {
  private EffectAnimator loop;

  FrameTask(EffectAnimator loop) {
    this.loop = loop;
  }

  @Override
  public final void run() {
    loop.step();
  }
}
