package com.appspot.swisscodemonkeys.image.effects;

/**
 * Builds a BoostDarkEffect carrying this factory's name.
 */
final class PosterizeEffectType extends EffectFactory {

    PosterizeEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new BoostDarkEffect(imageEffects, getName());
    }

}
