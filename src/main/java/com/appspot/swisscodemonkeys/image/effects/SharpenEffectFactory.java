package com.appspot.swisscodemonkeys.image.effects;

import java.util.Objects;

/**
 * Builds SharpenEffect instances under this factory's name; a null ImageEffects throws
 * NullPointerException.
 */
final class SharpenEffectFactory extends EffectFactory {
  SharpenEffectFactory(String name) {
    super(name);
  }

  @Override
  public Effect createEffect(ImageEffects effects) {
    return new SharpenEffect(Objects.requireNonNull(effects), getName());
  }
}
