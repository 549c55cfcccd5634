/*
 * Factory whose every call builds a distinct InfraredEffect object, so no two entries in a chain
 * are the same instance.
 */
package com.appspot.swisscodemonkeys.image.effects;

import java.util.Objects;

final class InfraredEffectFactory extends EffectFactory {
  InfraredEffectFactory(String name) {
    super(name);
  }

  /**
   * Builds an InfraredEffect under this factory's name. A null effects argument throws
   * NullPointerException.
   */
  @Override
  public Effect createEffect(ImageEffects effects) {
    return new InfraredEffect(Objects.requireNonNull(effects), getName());
  }
}
