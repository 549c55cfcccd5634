package com.appspot.swisscodemonkeys.image.effects;

import java.util.Objects;

/**
 * Builds HueRotationEffect instances under this factory's name; a null ImageEffects throws
 * NullPointerException first.
 */
final class HueRotationEffectFactory extends EffectFactory {
  HueRotationEffectFactory(String name) {
    super(name);
  }

  @Override
  public Effect createEffect(ImageEffects effects) {
    return new HueRotationEffect(Objects.requireNonNull(effects), getName());
  }
}
