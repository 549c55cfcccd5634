/*
 * Factory that builds a CropSquareEffect bound to the given ImageEffects helper, under this
 * factory's own name.
 */
package com.appspot.swisscodemonkeys.image.effects;

final class CropSquareEffectType extends EffectFactory {

    CropSquareEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new CropSquareEffect(imageEffects, getName());
    }

}
