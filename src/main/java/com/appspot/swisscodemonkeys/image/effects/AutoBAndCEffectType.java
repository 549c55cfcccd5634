/*
 * Each createEffect call returns a new instance, and imageEffects is passed on without a null
 * check.
 */
package com.appspot.swisscodemonkeys.image.effects;

/**
 * Builds an AutoBAndCEffect carrying this factory's name.
 */
final class AutoBAndCEffectType extends EffectFactory {

    AutoBAndCEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new AutoBAndCEffect(imageEffects, getName());
    }

}
