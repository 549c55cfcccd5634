package com.appspot.swisscodemonkeys.image.effects;

/**
 * ShiftEffect with true; ReverseShiftEffectType passes false.
 */
final class ShiftEffectType extends EffectFactory {

    ShiftEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new ShiftEffect(imageEffects, getName(), true);
    }

}
