/*
 * Builds RotationBlurEffect instances under this factory's name; a null ImageEffects throws
 * NullPointerException.
 */
package com.appspot.swisscodemonkeys.image.effects;

import java.util.Objects;

final class RotationBlurEffectFactory extends EffectFactory {
  RotationBlurEffectFactory(String name) {
    super(name);
  }

  @Override
  public Effect createEffect(ImageEffects effects) {
    return new RotationBlurEffect(Objects.requireNonNull(effects), getName());
  }
}
