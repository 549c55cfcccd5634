package com.appspot.swisscodemonkeys.image.effects;

import java.util.Objects;

/**
 * Builds MotionBlurAngleEffect instances under this factory's name; a null ImageEffects throws
 * NullPointerException.
 */
final class MotionBlurAngleEffectFactory extends EffectFactory {
  MotionBlurAngleEffectFactory(String name) {
    super(name);
  }

  @Override
  public Effect createEffect(ImageEffects effects) {
    return new MotionBlurAngleEffect(Objects.requireNonNull(effects), getName());
  }
}
