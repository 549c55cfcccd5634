/*
 * Editor mode that lists preset effects, built once in the constructor. Picking a preset replaces
 * the whole effect chain with copies of it and redraws the preview without animation.
 */
package com.appspot.swisscodemonkeys.effects;

import android.util.Log;
import android.view.View;

import com.appspot.swisscodemonkeys.image.effects.Effect;
import com.appspot.swisscodemonkeys.image.effects.EffectList;
import com.appspot.swisscodemonkeys.res.Strings;

import java.util.List;

public final class EffectListMode extends EditorMode {
  private EffectBundle presets;
  
  public EffectListMode(EffectsController controller) {
    super(controller);
    presets = new EffectBundle(
        editorView.getResources().getString(Strings.presetsTitle),
        EffectPresets.buildPresets(model.getImageEffects()),
        model.getBitmapPool());
  }

  @Override
  public final void onHide() {}

  @Override
  public final void onSelect(int index) {
    Effect clone;
    Effect prototype = (Effect) presets.getEffectList().getEffects().get(index);

    EffectList chain = model.getEffectChain();
    // The chain is cleared first, so a selection replaces the current chain rather than extending
    // it.
    chain.clear();
    
    // A preset that is itself an EffectList is flattened: each member is copied into the chain
    // separately.
    if (prototype instanceof EffectList) {
      EffectList list = (EffectList) prototype;
      for (Effect newEffect : (List<Effect>) list.getEffects()) {
        chain.addEffect(newEffect.copy());
      }
    } else {
      clone = prototype.copy();
      // A copy that returns null is logged and skipped, which leaves the chain empty.
      if (clone == null) {
        Log.w("", "can't clone effect" + prototype.getName());
      } else {
        chain.addEffect(clone);
      }
    }
    this.editorView.setTitle(prototype.getKey());

    controller.refresh();
  }

  @Override
  public final boolean onBack() {
    // Returns false so the caller of handleBack deals with the back press itself.
    return false;
  }

  @Override
  public final void onShow() {
    EffectAdapter adapter = model.getEffectAdapter();

    editorView.getImageList().setListAdapter(adapter);

    editorView.effectPanel.setVisibility(View.GONE);

    // refreshPreview also feeds this shared adapter in other modes, so its list is reset to the
    // presets each time this mode is shown.
    adapter.setEffectList(presets.getEffectList());
    
    adapter.notifyDataSetChanged();
  }
}
