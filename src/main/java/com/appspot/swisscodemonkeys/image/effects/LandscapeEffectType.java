/*
 * Builds a new effect per call and forwards imageEffects without checking it.
 */
package com.appspot.swisscodemonkeys.image.effects;

/**
 * Builds a LandscapeEffect carrying this factory's name.
 */
final class LandscapeEffectType extends EffectFactory {

    LandscapeEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new LandscapeEffect(imageEffects, getName());
    }

}
