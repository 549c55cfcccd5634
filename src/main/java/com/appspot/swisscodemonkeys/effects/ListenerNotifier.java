package com.appspot.swisscodemonkeys.effects;

/**
 * Reports the animator's finished flag to its listener when run.
 */
final class ListenerNotifier implements Runnable {
  private EffectAnimator animator;

  ListenerNotifier(EffectAnimator animator) {
    this.animator = animator;
  }

  @Override
  public final void run() {
    animator.listener.onChanged(animator.finished);
  }
}
