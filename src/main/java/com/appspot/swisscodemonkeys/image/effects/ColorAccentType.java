/*
 * Factory that returns a new ColorAccentEffect per call, whose colour and width come from the
 * effect's own field defaults, not from the factory.
 */
package com.appspot.swisscodemonkeys.image.effects;

import java.util.Objects;

final class ColorAccentType extends EffectFactory {

	ColorAccentType(String name) {
		super(name);
	}

	@Override
	public final Effect createEffect(ImageEffects imageEffects) {
		// Throws NullPointerException on null imageEffects. The effect's key is this factory's
		// name.
		return new ColorAccentEffect(Objects.requireNonNull(imageEffects), getName());
	}
}
