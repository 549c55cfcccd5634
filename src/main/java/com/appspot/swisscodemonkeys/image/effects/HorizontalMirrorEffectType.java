/*
 * Creates a separate MirrorEffect per call under its own name and forwards imageEffects unchecked.
 */
package com.appspot.swisscodemonkeys.image.effects;

/**
 * MirrorEffect with false; VerticalMirrorEffectType passes true.
 */
final class HorizontalMirrorEffectType extends EffectFactory {

    HorizontalMirrorEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new MirrorEffect(imageEffects, getName(), false);
    }

}
