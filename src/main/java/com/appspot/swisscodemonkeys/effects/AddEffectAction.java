package com.appspot.swisscodemonkeys.effects;

import com.appspot.swisscodemonkeys.R;
import com.appspot.swisscodemonkeys.image.effects.Effect;
import com.appspot.swisscodemonkeys.image.effects.EffectList;

/**
 * Undoable add: perform appends the effect to the chain, and revert removes it again by index.
 */
final class AddEffectAction implements UndoableCommand {
  private AddEffectMode mode;
  private int index;
  private final EffectList effectChain;
  private final Effect effect;

  AddEffectAction(AddEffectMode mode, EffectList effectChain, Effect effect) {
    this.mode = mode;
    this.effectChain = effectChain;
    this.effect = effect;
  } 

  @Override
  public final void perform() {
    // Records the slot before appending, e.g. 3 for a chain of three, so revert targets that same
    // slot.
    index = effectChain.size();
    effectChain.addEffect(effect);
    mode.controller.refresh();
    // The toast only appears while the mode's ignoreChanges is set.
    if (mode.ignoreChanges) {
      mode.controller.showToast(mode.editorView.getResources().getString(R.string.effect_added) + " " + effect.getKey());
    }
  }

  @Override
  public final void revert() {
    // Does nothing once the chain has shrunk to that slot or below. Otherwise it removes whatever
    // effect now sits at that index.
    if (index < effectChain.size()) {
      effectChain.getEffects().remove(index);
      mode.controller.refresh();
      if (mode.ignoreChanges) {
        mode.controller.showToast(mode.editorView.getResources().getString(R.string.effect_removed) + " " + effect.getKey());
      }
    }
  }
}
