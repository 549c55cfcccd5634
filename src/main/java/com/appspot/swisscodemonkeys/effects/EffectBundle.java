/*
 * Pairs a name with an EffectList of the same name, built from the given effects and bitmap pool
 * at construction. The list is created once and the same instance is returned on every call.
 */
package com.appspot.swisscodemonkeys.effects;

import com.appspot.swisscodemonkeys.image.BitmapPool;
import com.appspot.swisscodemonkeys.image.effects.Effect;
import com.appspot.swisscodemonkeys.image.effects.EffectList;

import java.util.List;

public final class EffectBundle {
  private final String name;
  private final EffectList effectList;
  
  public EffectBundle(final String name, final List<Effect> effects,
      final BitmapPool bitmapPool) {
    this.name = name;
    effectList = new EffectList(name, bitmapPool);
    effectList.addEffects(effects);
  }

  public final EffectList getEffectList() {
    return effectList;
  }

  public final String getName() {
    return name;
  }
}
