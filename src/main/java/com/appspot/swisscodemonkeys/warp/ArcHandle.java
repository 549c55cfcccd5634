package com.appspot.swisscodemonkeys.warp;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * A handle drawn as an arc.
 * 
 */
public final class ArcHandle extends ControlPoint {
	public ArcHandle(float x, float y, String text) {
		super(x, y, text, 80, 35);
	}

	/**
	 * Intentionally draws nothing, so arc handles show no cross.
	 */
	@Override
	protected final void drawCross(Canvas canvas, float[] coords) {
	}

	/**
	 * Arc over a box above the point, starting at 130 degrees and sweeping 80 degrees clockwise.
	 */
	@Override
	protected final void drawBox(Canvas canvas, float[] coords) {
		// Draw arc
		canvas.drawArc(new RectF(coords[0] - width / 2, coords[1] - height * 2, coords[0] + width / 2, coords[1]),
				180 - 50, -80, false, paint);
	}

	/**
	 * Tests whether a hit is inside the handle region.
	 * 
	 * @param x in target coordinates.
	 * @param y in target coordinates
	 * @return true if the given coordinate is within range.
	 */
	@Override
	public final boolean hitTest(float x, float y) {
		// Hit area spans width across and reaches height above the point and half of height below
		// it.
		return Math.abs(x) < width / 2 && -y < height && y < 0.5 * height;
	}
}
