/*
 * Fisheye effect that overrides apply itself and hands the work to a WhirlAndPinch, built once per
 * effect from the base class's bitmapPool.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

public final class FisheyeEffect extends ImageEffectBase {

	private ImageEffects imageEffects;
	private WhirlAndPinch whirlAndPinch;

	protected FisheyeEffect(ImageEffects imageEffects, String name) {
		super(imageEffects, name);
		this.imageEffects = imageEffects;
		// bitmapPool is read right after super returns, so the base constructor must have set it
		// by then.
		whirlAndPinch = new WhirlAndPinch(bitmapPool);
	}

	/**
	 * Always returns null; apply below does the work without calling it.
	 */
	@Override
	protected Bitmap process(Bitmap bitmap) {
		return null;
	}

	/**
	 * Goes straight to fisheye, which recycles the bitmap when asked.
	 */
	@Override
	public Bitmap apply(Bitmap bitmap, boolean recycle) {
		return whirlAndPinch.fisheye(bitmap, recycle);
	}

}
