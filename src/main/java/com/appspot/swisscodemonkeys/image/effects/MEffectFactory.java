package com.appspot.swisscodemonkeys.image.effects;

import java.util.Objects;

final class MEffectFactory extends EffectFactory {
  MEffectFactory(String name) {
    super(name);
  }

  /**
   * Builds an MEffect under this factory's name. A null effects argument throws
   * NullPointerException.
   */
  @Override
  public Effect createEffect(ImageEffects effects) {
    return new MEffect(Objects.requireNonNull(effects), getName());
  }
}
