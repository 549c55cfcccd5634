package com.appspot.swisscodemonkeys.effects;

/**
 * Each drawn frame marks a redraw as pending, which lets the loop take its next step.
 */
final class RedrawRequestAdapter implements FrameCallback {
  private AnimatedImageLoop model;

  RedrawRequestAdapter(AnimatedImageLoop model) {
    this.model = model;
  }

  @Override
  public final void advanceFrame() {
    model.notifyListener();
  }
}
