package com.appspot.swisscodemonkeys.image.effects;

/**
 * Builds a GammaEffect carrying this factory's name.
 */
final class GrayscaleEffectType extends EffectFactory {

    GrayscaleEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new GammaEffect(imageEffects, getName());
    }

}
