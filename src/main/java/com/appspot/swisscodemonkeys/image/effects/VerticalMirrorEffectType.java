/*
 * Factory for the vertical MirrorEffect. The boolean passed to MirrorEffect is the only thing that
 * sets it apart from the horizontal factory.
 */
package com.appspot.swisscodemonkeys.image.effects;

/**
 * MirrorEffect with true; HorizontalMirrorEffectType passes false.
 */
final class VerticalMirrorEffectType extends EffectFactory {

    VerticalMirrorEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new MirrorEffect(imageEffects, getName(), true);
    }

}
