/*
 * Factory for the vertical FlipEffect. The boolean passed to FlipEffect is the only thing that
 * sets it apart from the horizontal factory.
 */
package com.appspot.swisscodemonkeys.image.effects;

/**
 * FlipEffect with true; HorizontalFlipEffectType passes false.
 */
final class VerticalFlipEffectType extends EffectFactory {

    VerticalFlipEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new FlipEffect(imageEffects, getName(), true);
    }

}
