package com.appspot.swisscodemonkeys.image.effects;

/**
 * Builds an AutoContrastEffect carrying this factory's name.
 */
final class InvertEffectType extends EffectFactory {

    InvertEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new AutoContrastEffect(imageEffects, getName());
    }

}
