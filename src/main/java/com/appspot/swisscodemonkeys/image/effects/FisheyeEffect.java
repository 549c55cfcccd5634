package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

public final class FisheyeEffect extends ImageEffectBase {

	private ImageEffects imageEffects;
	private WhirlAndPinch whirlAndPinch;

	protected FisheyeEffect(ImageEffects imageEffects, String name) {
		super(imageEffects, name);
		this.imageEffects = imageEffects;
		whirlAndPinch = new WhirlAndPinch(imageContext);
	}

	/**
	 * Always returns null; apply below does the work without calling it.
	 */
	@Override
	protected Bitmap process(Bitmap b) {
		return null;
	}

	/**
	 * Goes straight to fisheye, which recycles b when asked.
	 */
	@Override
	public Bitmap apply(Bitmap b, boolean recycle) {
		return whirlAndPinch.fisheye(b, recycle);
	}

}
