/*
 * Factory that builds a SolarizeEffect for the given ImageEffects, keyed by the name passed to its
 * constructor and held by EffectFactory.
 */
package com.appspot.swisscodemonkeys.image.effects;

import java.util.Objects;

final class SolarizeType extends EffectFactory {

	SolarizeType(String name) {
		super(name);
	}

	@Override
	public final Effect createEffect(ImageEffects imageEffects) {
		// Throws NullPointerException on null imageEffects. The effect's key is this factory's
		// name.
		return new SolarizeEffect(Objects.requireNonNull(imageEffects), getName());
	}
}
