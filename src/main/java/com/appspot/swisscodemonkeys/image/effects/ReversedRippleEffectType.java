package com.appspot.swisscodemonkeys.image.effects;

/**
 * FlipEffect with true; RippleEffectType passes false.
 */
final class ReversedRippleEffectType extends EffectFactory {

    ReversedRippleEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new FlipEffect(imageEffects, getName(), true);
    }

}
