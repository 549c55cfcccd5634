package com.appspot.swisscodemonkeys.image.effects;

/**
 * Builds an IntensityEffect carrying this factory's name.
 */
final class MirrorEffectType extends EffectFactory {

    MirrorEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new IntensityEffect(imageEffects, getName());
    }

}
