package com.appspot.swisscodemonkeys.image.effects;

/**
 * Builds an OffsetEffect, the same as TwirlEffectAltType, under its own name.
 */
final class TwirlEffectType extends EffectFactory {

    TwirlEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new OffsetEffect(imageEffects, getName());
    }

}
