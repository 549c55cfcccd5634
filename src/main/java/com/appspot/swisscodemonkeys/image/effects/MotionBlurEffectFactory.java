package com.appspot.swisscodemonkeys.image.effects;

import java.util.Objects;

/**
 * Builds MotionBlurEffect instances under this factory's name; a null ImageEffects throws
 * NullPointerException.
 */
final class MotionBlurEffectFactory extends EffectFactory {
  MotionBlurEffectFactory(String name) {
    super(name);
  }

  @Override
  public Effect createEffect(ImageEffects effects) {
    return new MotionBlurEffect(Objects.requireNonNull(effects), getName());
  }
}
