/*
 * Factory that builds a VignetteEffect with Color.WHITE as its mode. VignetteEffectType differs
 * only in that color.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Color;

/**
 * Builds a VignetteEffect in white under this factory's name.
 */
final class WhiteVignetteEffectType extends EffectFactory {

    WhiteVignetteEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new VignetteEffect(imageEffects, getName(), Color.WHITE);
    }

}
