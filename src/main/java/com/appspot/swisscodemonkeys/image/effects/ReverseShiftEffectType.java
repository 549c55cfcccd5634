package com.appspot.swisscodemonkeys.image.effects;

/**
 * ShiftEffect with false; ShiftEffectType passes true.
 */
final class ReverseShiftEffectType extends EffectFactory {

    ReverseShiftEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new ShiftEffect(imageEffects, getName(), false);
    }

}
