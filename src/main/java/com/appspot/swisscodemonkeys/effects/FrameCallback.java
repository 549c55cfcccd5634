package com.appspot.swisscodemonkeys.effects;

/**
 * advanceFrame runs inside onDraw, so implementations should return quickly.
 */
public interface FrameCallback {
	/**
	 * Called by AnimatableImageView after each draw.
	 */
	void advanceFrame();
}
