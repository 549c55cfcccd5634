/*
 * Converts effect trees to and from JSON. Objects whose name is "effect list" become EffectLists
 * holding a "title" and a "list" array of children, parsed recursively; other objects are built by
 * ImageEffects. Serialization mirrors this, writing the children before the title and letting each
 * leaf write its own fields. JSON errors surface as IllegalArgumentException.
 */
package com.appspot.swisscodemonkeys.effects;

import com.appspot.swisscodemonkeys.image.effects.Effect;
import com.appspot.swisscodemonkeys.image.effects.EffectList;
import com.appspot.swisscodemonkeys.image.effects.ImageEffects;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EffectSerializer {
  private Effect parseEffect(final ImageEffects imageEffects, JSONObject json) {
    Effect effect;
    try {
      String effectName = json.getString("name");
      // For example {"name":"effect list","title":"T","list":[a,b]} yields an EffectList named T
      // with a and b added in array order. Nested lists recurse the same way.
      if (effectName.equals("effect list")) {
        JSONArray children = json.getJSONArray("list");
        String name = json.getString("title");
        EffectList list = new EffectList(name, imageEffects.getBitmapPool());
        effect = list;
        for (int index = 0; index < children.length(); index++) {
          Effect child = parseEffect(imageEffects, children.getJSONObject(index));
          list.addEffect(child);
        }
      } else {
        effect = imageEffects.createEffectFromJson(effectName, json);
      }
    } catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
    return effect;
  }
  
  
  public Effect parse(final ImageEffects imageEffects, final String json) {
    try {
      JSONObject root = new JSONObject(json);
      return parseEffect(imageEffects, root);
    } catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
  }
  
  
  public JSONObject serialize(final ImageEffects imageEffects, final Effect effect) {
    JSONObject root;
    try {
      root = new JSONObject();
      root.put("name", effect.getName());
      // Lists are checked first, so an EffectList's own writeJson is never called here. Each of
      // its children goes through serialize again.
      if (effect instanceof EffectList) {
        EffectList list = (EffectList) effect;
        List<Effect> children = list.getEffects();
        JSONArray childs = new JSONArray();
        for (Effect child : children) {
          childs.put(serialize(imageEffects, child));
        }
        root.put("list", childs);
        root.put("title", list.getKey());
      } else {
        effect.writeJson(root);
      }
    } catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
    return root;    
  }
}
