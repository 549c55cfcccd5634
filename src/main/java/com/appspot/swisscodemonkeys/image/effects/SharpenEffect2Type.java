package com.appspot.swisscodemonkeys.image.effects;

import java.util.Objects;

final class SharpenEffect2Type extends EffectFactory {

	SharpenEffect2Type(String name) {
		super(name);
	}

	@Override
	public final Effect createEffect(ImageEffects imageEffects) {
		// Throws NullPointerException on null imageEffects. The effect's key is this factory's
		// name.
		return new SharpenEffect2(Objects.requireNonNull(imageEffects), getName());
	}
}
