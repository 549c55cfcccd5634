/*
 * Each call returns a new effect, with imageEffects passed on without a null check.
 */
package com.appspot.swisscodemonkeys.image.effects;

/**
 * Builds an IntensityEffect carrying this factory's name.
 */
final class IntensityEffectType extends EffectFactory {

    IntensityEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new IntensityEffect(imageEffects, getName());
    }

}
