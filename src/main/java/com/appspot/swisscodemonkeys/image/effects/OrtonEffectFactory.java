/*
 * Factory that builds an OrtonEffect for the given ImageEffects, using the name it received at
 * construction as the effect's key.
 */
package com.appspot.swisscodemonkeys.image.effects;

import java.util.Objects;

final class OrtonEffectFactory extends EffectFactory {
  OrtonEffectFactory(String name) {
    super(name);
  }

  /**
   * Builds an OrtonEffect under this factory's name. A null effects argument throws
   * NullPointerException.
   */
  @Override
  public Effect createEffect(ImageEffects effects) {
    return new OrtonEffect(Objects.requireNonNull(effects), getName());
  }
}
