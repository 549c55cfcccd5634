package com.appspot.swisscodemonkeys.effects;

/**
 * Reports the loop's finished flag to its listener when run.
 */
final class ListenerNotifier implements Runnable {
  private EffectAnimator loop;

  ListenerNotifier(EffectAnimator loop) {
    this.loop = loop;
  }

  @Override
  public final void run() {
    loop.listener.onChanged(loop.finished);
  }
}
