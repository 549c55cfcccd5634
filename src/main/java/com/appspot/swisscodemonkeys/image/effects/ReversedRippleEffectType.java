package com.appspot.swisscodemonkeys.image.effects;

/**
 * BooleanFilterEffect with true; RippleEffectType passes false.
 */
final class ReversedRippleEffectType extends EffectFactory {

    ReversedRippleEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new BooleanFilterEffect(imageEffects, getName(), true);
    }

}
