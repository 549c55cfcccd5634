package com.appspot.swisscodemonkeys.image.effects;

/**
 * FlipEffect with false; ReversedRippleEffectType passes true.
 */
final class RippleEffectType extends EffectFactory {

    RippleEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new FlipEffect(imageEffects, getName(), false);
    }

}
