package com.appspot.swisscodemonkeys.image.effects;

/**
 * Builds a FrameEffect carrying this factory's name.
 */
final class NoiseEffectType extends EffectFactory {

    NoiseEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new FrameEffect(imageEffects, getName());
    }

}
