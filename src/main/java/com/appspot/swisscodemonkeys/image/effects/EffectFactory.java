/*
 * Base for named factories that build Effect instances, and that rebuild an effect from a saved
 * JSON object by restoring each of its parameters.
 */
package com.appspot.swisscodemonkeys.image.effects;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class EffectFactory {
  private final String name;

  public EffectFactory(String name) {
    this.name = name;
  }

  public final String getName() {
    return name;
  }

  public abstract Effect createEffect(ImageEffects effects);

  /** The presets' name for createEffect. */
  public final Effect create(ImageEffects effects) {
    return createEffect(effects);
  }

  /**
   * Each parameter is read as a double under its own name; a missing or non-numeric key only logs
   * the JSONException, so that parameter keeps the value the new effect was built with.
   */
  final Effect createEffectFromJson(ImageEffects effects, JSONObject effectJSON) {
    Effect effect = createEffect(effects);
    for (EffectParameter param : (List<EffectParameter>) effect.getParams()) {
      try {
        param.setValue((float) effectJSON.getDouble(param.getName()));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return effect;
  }
}
