package com.appspot.swisscodemonkeys.image.effects;

/**
 * Builds a CurvesEffect carrying this factory's name.
 */
final class ColorEffectType extends EffectFactory {

    ColorEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new CurvesEffect(imageEffects, getName());
    }

}
