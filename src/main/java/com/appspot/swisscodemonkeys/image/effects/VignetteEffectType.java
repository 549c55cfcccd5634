/*
 * Factory that builds a VignetteEffect with Color.BLACK as its mode. WhiteVignetteEffectType
 * differs only in that color.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Color;

/**
 * Builds a VignetteEffect in black under this factory's name.
 */
final class VignetteEffectType extends EffectFactory {

    VignetteEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new VignetteEffect(imageEffects, getName(), Color.BLACK);
    }

}
