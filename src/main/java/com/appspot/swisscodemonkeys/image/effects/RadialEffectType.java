/*
 * Factory that builds a RadialEffect and passes imageEffects through without a null check.
 */
package com.appspot.swisscodemonkeys.image.effects;

/**
 * Builds a RadialEffect carrying this factory's name.
 */
final class RadialEffectType extends EffectFactory {

    RadialEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new RadialEffect(imageEffects, getName());
    }

}
