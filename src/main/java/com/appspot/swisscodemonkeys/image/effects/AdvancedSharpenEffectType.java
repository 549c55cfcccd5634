/*
 * Factory that builds a fresh AdvancedSharpenEffect on each call, so separate effects never share
 * parameter values or a Sharpener.
 */
package com.appspot.swisscodemonkeys.image.effects;

import java.util.Objects;

final class AdvancedSharpenEffectType extends EffectFactory {

	AdvancedSharpenEffectType(String name) {
		super(name);
	}

	@Override
	public final Effect createEffect(ImageEffects imageEffects) {
		// Throws NullPointerException on null imageEffects. The effect's key is this factory's
		// name.
		return new AdvancedSharpenEffect(Objects.requireNonNull(imageEffects), getName());
	}
}
