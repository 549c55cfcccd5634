/*
 * Makes a separate effect on each call and forwards imageEffects without checking it for null.
 */
package com.appspot.swisscodemonkeys.image.effects;

/**
 * Builds a BorderEffect carrying this factory's name.
 */
final class BorderEffectType extends EffectFactory {

    BorderEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new BorderEffect(imageEffects, getName());
    }

}
