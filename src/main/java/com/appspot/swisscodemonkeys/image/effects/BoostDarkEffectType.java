/*
 * Returns a new effect per call, with no null check on the imageEffects passed in.
 */
package com.appspot.swisscodemonkeys.image.effects;

/**
 * Builds a BoostDarkEffect carrying this factory's name.
 */
final class BoostDarkEffectType extends EffectFactory {

    BoostDarkEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new BoostDarkEffect(imageEffects, getName());
    }

}
