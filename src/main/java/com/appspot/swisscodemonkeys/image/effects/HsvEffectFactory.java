/*
 * Builds HsvEffect instances under the factory's name, throwing NullPointerException for a null
 * ImageEffects before any construction.
 */
package com.appspot.swisscodemonkeys.image.effects;

import java.util.Objects;

final class HsvEffectFactory extends EffectFactory {
  HsvEffectFactory(String name) {
    super(name);
  }

  @Override
  public Effect createEffect(ImageEffects effects) {
    return new HsvEffect(Objects.requireNonNull(effects), getName());
  }
}
