/*
 * Factory that creates an InvertEffect keyed by this factory's name, and throws
 * NullPointerException for a null ImageEffects.
 */
package com.appspot.swisscodemonkeys.image.effects;

import java.util.Objects;

final class InvertType extends EffectFactory {

	InvertType(String name) {
		super(name);
	}

	@Override
	public final Effect createEffect(ImageEffects imageEffects) {
		return new InvertEffect(Objects.requireNonNull(imageEffects), getName());
	}
}
