/*
 * Every call yields a separate effect, with imageEffects forwarded and not checked for null.
 */
package com.appspot.swisscodemonkeys.image.effects;

/**
 * Builds a FaceDetectEffect carrying this factory's name.
 */
final class FaceDetectEffectType extends EffectFactory {

    FaceDetectEffectType(String name) {
        super(name);
    }

    @Override
    public Effect createEffect(ImageEffects imageEffects) {
        return new FaceDetectEffect(imageEffects, getName());
    }

}
