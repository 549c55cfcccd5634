package com.appspot.swisscodemonkeys.image.effects;

import java.util.Objects;

final class AmountEffect2Type extends EffectFactory {

	AmountEffect2Type(String name) {
		super(name);
	}

	@Override
	public final Effect createEffect(ImageEffects imageEffects) {
		// Throws NullPointerException on null imageEffects. The effect's key is this factory's
		// name.
		return new AmountEffect2(Objects.requireNonNull(imageEffects), getName());
	}
}
