/*
 * Factory registered under its own name that returns DropShadowEffect instances, so its output is
 * whatever DropShadowEffect draws.
 */
package com.appspot.swisscodemonkeys.image.effects;

/**
 * Builds a DropShadowEffect, the same as DropShadowEffectType, under its own name.
 */
final class RaggedBorderEffectType extends EffectFactory {

    RaggedBorderEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new DropShadowEffect(imageEffects, getName());
    }

}
