/*
 * createEffect makes a new DropShadowEffect on each call and passes imageEffects through without a
 * null check.
 */
package com.appspot.swisscodemonkeys.image.effects;

/**
 * Builds a DropShadowEffect, the same as RaggedBorderEffectType, under its own name.
 */
final class DropShadowEffectType extends EffectFactory {

    DropShadowEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new DropShadowEffect(imageEffects, getName());
    }

}
