package com.appspot.swisscodemonkeys.image.effects;

/**
 * Builds an AmountEffect carrying this factory's name.
 */
final class PosterizeEffectType extends EffectFactory {

    PosterizeEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new AmountEffect(imageEffects, getName());
    }

}
