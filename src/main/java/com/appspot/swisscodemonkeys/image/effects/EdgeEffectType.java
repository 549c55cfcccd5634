package com.appspot.swisscodemonkeys.image.effects;

/**
 * Builds a RadialEffect carrying this factory's name.
 */
final class EdgeEffectType extends EffectFactory {

    EdgeEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new RadialEffect(imageEffects, getName());
    }

}
