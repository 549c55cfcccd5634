package com.appspot.swisscodemonkeys.image.effects;

/**
 * MirrorEffect with false; ShiftEffectType passes true.
 */
final class ReverseShiftEffectType extends EffectFactory {

    ReverseShiftEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new MirrorEffect(imageEffects, getName(), false);
    }

}
