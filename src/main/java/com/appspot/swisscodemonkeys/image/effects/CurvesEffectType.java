/*
 * Returns a new effect per call and forwards imageEffects unchecked.
 */
package com.appspot.swisscodemonkeys.image.effects;

/**
 * Builds a CurvesEffect carrying this factory's name.
 */
final class CurvesEffectType extends EffectFactory {

    CurvesEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new CurvesEffect(imageEffects, getName());
    }

}
