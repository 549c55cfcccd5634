/*
 * Public, non-final implementation of MultiTouchListener with fixed return values, which a
 * subclass can extend by overriding only the callbacks it needs.
 */
package com.appspot.swisscodemonkeys.effects.app;

/**
 * Does nothing: accepts every scale start but consumes no scale events.
 */
public class SimpleMultiTouchListener implements MultiTouchListener {
	public boolean onScaleBegin() {
		return true;
	}

	public boolean onScale(MultiTouchDetector detector) {
		return false;
	}

	public void onScaleEnd() {
	}
}
