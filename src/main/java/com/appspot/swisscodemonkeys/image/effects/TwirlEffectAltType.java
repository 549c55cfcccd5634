package com.appspot.swisscodemonkeys.image.effects;

/**
 * Builds a DropShadowEffect, the same as TwirlEffectType, under its own name.
 */
final class TwirlEffectAltType extends EffectFactory {

    TwirlEffectAltType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new DropShadowEffect(imageEffects, getName());
    }

}
