/*
 * Builds a new FlipEffect on each call under this factory's name, with no null check on
 * imageEffects.
 */
package com.appspot.swisscodemonkeys.image.effects;

/**
 * FlipEffect with false; VerticalFlipEffectType passes true.
 */
final class HorizontalFlipEffectType extends EffectFactory {

    HorizontalFlipEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new FlipEffect(imageEffects, getName(), false);
    }

}
