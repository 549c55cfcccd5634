package com.appspot.swisscodemonkeys.warp;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * A handle drawn as an oval.
 * 
 */
public final class OvalHandle extends ControlPoint {
	/**
	 * Width is given; height is fixed at 45.
	 */
	public OvalHandle(float x, float y, String text, float width) {
		super(x, y, text, width, 45);
	}

	/**
	 * Oval centred on the handle position.
	 */
	@Override
	protected final void drawBox(Canvas canvas, float[] coords) {
		// Draw oval
		canvas.drawOval(new RectF(
				coords[0] - width / 2, coords[1] - height / 2,
				coords[0] + width / 2, coords[1] + height / 2),
				paint);
	}

}
