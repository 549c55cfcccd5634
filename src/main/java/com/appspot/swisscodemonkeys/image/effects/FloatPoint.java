/*
 * Mutable 2D float point whose transforming methods change this instance and return it, so calls
 * can be chained; call copy first to leave the original untouched.
 */
package com.appspot.swisscodemonkeys.image.effects;

public final class FloatPoint {
	public float x, y;
	
	public FloatPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public FloatPoint() {
		this.x = 0;
		this.y = 0;
	}

	/**
	 * Gives an independent point, because scale, subtract and the other methods change the
	 * receiver itself.
	 */
	public final FloatPoint copy() {
		return new FloatPoint(x, y);
	}
	
	public final FloatPoint scale(float s) {
		this.x *= s;
		this.y *= s;
		return this;
	}
	
	public final FloatPoint rotate45(float x, float y) {
		this.x = x - y / (float)Math.sqrt(2); // cos(pi/4)
		this.y = x + y / (float)Math.sqrt(2); // sin(pi/4)
		return this;
	}

	public final FloatPoint subtract(FloatPoint p) {
		this.x -= p.x;
		this.y -= p.y;
		return this;
	}

	public final FloatPoint addScaled(FloatPoint p, float scale) {
		this.x += p.x * scale;
		this.y += p.y * scale;
		return this;
	}
}
