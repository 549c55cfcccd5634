package com.appspot.swisscodemonkeys.image.effects;

/**
 * Builds a SepiaEffect carrying this factory's name.
 */
final class CopyEffectType extends EffectFactory {

    CopyEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new SepiaEffect(imageEffects, getName());
    }

}
