/*
 * Frame callback that tells an AnimatedImageLoop a frame was drawn, which lets its next step run.
 */
package com.appspot.swisscodemonkeys.effects;

final class RedrawRequestAdapter implements FrameCallback {
  private AnimatedImageLoop loop;

  RedrawRequestAdapter(AnimatedImageLoop loop) {
    this.loop = loop;
  }

  @Override
  public final void advanceFrame() {
    loop.onFrameDrawn();
  }
}
