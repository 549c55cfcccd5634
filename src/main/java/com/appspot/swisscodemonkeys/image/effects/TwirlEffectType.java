package com.appspot.swisscodemonkeys.image.effects;

/**
 * Builds a DropShadowEffect, the same as TwirlEffectAltType, under its own name.
 */
final class TwirlEffectType extends EffectFactory {

    TwirlEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new DropShadowEffect(imageEffects, getName());
    }

}
