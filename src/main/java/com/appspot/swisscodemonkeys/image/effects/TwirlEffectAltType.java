package com.appspot.swisscodemonkeys.image.effects;

/**
 * Builds an OffsetEffect, the same as TwirlEffectType, under its own name.
 */
final class TwirlEffectAltType extends EffectFactory {

    TwirlEffectAltType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new OffsetEffect(imageEffects, getName());
    }

}
