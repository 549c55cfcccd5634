package com.appspot.swisscodemonkeys.image.effects;

/**
 * Builds an InvertEffect carrying this factory's name.
 */
final class InvertEffectType extends EffectFactory {

    InvertEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new InvertEffect(imageEffects, getName());
    }

}
