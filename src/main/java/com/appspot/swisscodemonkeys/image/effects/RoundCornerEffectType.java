/*
 * Factory that builds a RoundCornerEffect and passes imageEffects through without a null check.
 */
package com.appspot.swisscodemonkeys.image.effects;

/**
 * Builds a RoundCornerEffect carrying this factory's name.
 */
final class RoundCornerEffectType extends EffectFactory {

    RoundCornerEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new RoundCornerEffect(imageEffects, getName());
    }

}
