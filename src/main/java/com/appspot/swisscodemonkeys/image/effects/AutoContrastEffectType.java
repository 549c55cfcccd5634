/*
 * Every call returns a separate effect object, with imageEffects forwarded as given and no null
 * check.
 */
package com.appspot.swisscodemonkeys.image.effects;

/**
 * Builds an AutoContrastEffect carrying this factory's name.
 */
final class AutoContrastEffectType extends EffectFactory {

    AutoContrastEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new AutoContrastEffect(imageEffects, getName());
    }

}
