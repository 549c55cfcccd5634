package com.appspot.swisscodemonkeys.image.effects;

/**
 * Builds a RoundCornerEffect carrying this factory's name.
 */
final class NoiseEffectType extends EffectFactory {

    NoiseEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new RoundCornerEffect(imageEffects, getName());
    }

}
