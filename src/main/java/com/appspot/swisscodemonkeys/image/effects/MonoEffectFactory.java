/*
 * Factory that builds a separate MonoEffect on each call, so effects in a chain are never one
 * shared object.
 */
package com.appspot.swisscodemonkeys.image.effects;

import java.util.Objects;

final class MonoEffectFactory extends EffectFactory {
  MonoEffectFactory(String name) {
    super(name);
  }

  /**
   * Builds a MonoEffect under this factory's name. A null effects argument throws
   * NullPointerException.
   */
  @Override
  public Effect createEffect(ImageEffects effects) {
    return new MonoEffect(Objects.requireNonNull(effects), getName());
  }
}
