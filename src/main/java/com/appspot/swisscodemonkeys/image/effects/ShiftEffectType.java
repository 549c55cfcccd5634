package com.appspot.swisscodemonkeys.image.effects;

/**
 * MirrorEffect with true; ReverseShiftEffectType passes false.
 */
final class ShiftEffectType extends EffectFactory {

    ShiftEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new MirrorEffect(imageEffects, getName(), true);
    }

}
