/*
 * Factory that builds a WaterReflectionEffect, the AbstractEffect subclass, keyed by the name
 * passed to its constructor.
 */
package com.appspot.swisscodemonkeys.image.effects;

final class WaterReflectionType extends EffectFactory {

	WaterReflectionType(String name) {
		super(name);
	}

	@Override
	public final Effect createEffect(ImageEffects imageEffects) {
		// Unlike the other factories, it passes imageEffects without a null check and in
		// name-first argument order.
		return new WaterReflectionEffect(getName(), imageEffects);
	}
}
