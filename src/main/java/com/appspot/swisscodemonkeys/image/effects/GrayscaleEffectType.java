package com.appspot.swisscodemonkeys.image.effects;

/**
 * Builds a LandscapeEffect carrying this factory's name.
 */
final class GrayscaleEffectType extends EffectFactory {

    GrayscaleEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new LandscapeEffect(imageEffects, getName());
    }

}
