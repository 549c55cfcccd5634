package com.appspot.swisscodemonkeys.image.effects;

/**
 * Builds a SepiaEffect carrying this factory's name.
 */
final class SepiaEffectType extends EffectFactory {

    SepiaEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new SepiaEffect(imageEffects, getName());
    }

}
