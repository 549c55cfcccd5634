/*
 * Factory that makes a separate FisheyeEffect per call, each with its own WhirlAndPinch.
 */
package com.appspot.swisscodemonkeys.image.effects;

import java.util.Objects;

final class FisheyeType extends EffectFactory {

	FisheyeType(String name) {
		super(name);
	}

	@Override
	public final Effect createEffect(ImageEffects imageEffects) {
		// Throws NullPointerException on null imageEffects. The effect's key is this factory's
		// name.
		return new FisheyeEffect(Objects.requireNonNull(imageEffects), getName());
	}
}
