package com.appspot.swisscodemonkeys.image.effects;

import java.util.Objects;

final class WarmthType extends EffectFactory {

	WarmthType(String name) {
		super(name);
	}

	@Override
	public final Effect createEffect(ImageEffects imageEffects) {
		// Throws NullPointerException on null imageEffects. The effect's key is this factory's
		// name.
		return new SolarizeEffect(Objects.requireNonNull(imageEffects), getName());
	}
}
