/*
 * Editor mode for the effect chain, where strip position p stands for chain index p - 1: position
 * 0 holds no effect, and positions past the last effect open preview mode. Selecting an effect
 * fades in a panel whose actions remove it or move it one slot. Each change is run through the
 * controller's undo stack as a command, so it can be reverted and redone.
 */
package com.appspot.swisscodemonkeys.effects;

import android.view.View;

import com.appspot.swisscodemonkeys.image.effects.Effect;
import com.appspot.swisscodemonkeys.image.effects.EffectList;

public final class ChainMode extends EditorMode {
  private boolean active = false;

  public ChainMode(EffectsController controller) {
    super(controller);
    editorView.setEffectListener(this);
  }

  /**
   * Moves the effect at index one slot forward or backward by executing a MoveEffectAction. Moves
   * past either end are ignored: with 3 effects last is 2, so moving index 2 forward or index 0
   * backward does nothing.
   */
  private void moveEffect(int index, boolean forward) {
    EffectList chain = model.getEffectChain();    
    final int last = chain.getEffects().size() - 1;

    if ((forward && index < last) || (!forward && index > 0)) {
      // execute move and manage history stack
      controller.getUndoStack().execute(new MoveEffectAction(this, index, chain, forward));
    }
  }

  @Override
  public final void onHide() {
    editorView.effectPanel.setVisibility(View.GONE);
  }

  @Override
  public final void onSelect(int index) {
    // Example with 3 effects: positions 4 and up switch to preview, positions 1 to 3 show the
    // effect panel, and position 0 fades the panel out only if it is showing.
    if (index >= model.getEffectChain().getEffects().size() + 1) {
      // if scrolled to the right, open preview
      controller.switchToPreview();
    } else if (index > 0) {
      editorView.effectPanel.setVisibility(View.VISIBLE);
      editorView.effectPanel.startAnimation(editorView.fadeInAnimation);      
    } else {
      if (editorView.effectPanel.getVisibility() == View.VISIBLE) {
        editorView.effectPanel.startAnimation(editorView.fadeOutAnimation);        
      }
    }
  }

  @Override
  public final boolean onBack() {
      // Back always returns to the effect list and reports the event as handled.
      controller.switchToEffectList();
      return true;    
  }

  @Override
  public final void onShow() { 
    editorView.getImageList().setListAdapter(model.getChainAdapter());
    editorView.getSpinner().setVisibility(View.GONE);
  }

  // Delete the selected effect in the chain mode.
  public final void removeSelectedEffect() {
    // Subtracting 1 turns the strip position into a chain index; -1 or an index past the end skips
    // the removal.
    final int selected = editorView.getImageList().getSelectedItemPosition() - 1;
    EffectList chain = model.getEffectChain();   

    if (selected >= 0 && selected < chain.getEffects().size()) {
      Effect toDelete = (Effect) chain.getEffects().get(selected);
      RemoveEffectAction removeEffect = new RemoveEffectAction(this, chain, selected, toDelete);
      controller.getUndoStack().execute(removeEffect);
    }
    // The panel fades out whether or not an effect was removed.
    editorView.effectPanel.startAnimation(editorView.fadeOutAnimation);        
  }

  public final void moveBackward() {
    final int selected = editorView.getImageList().getSelectedItemPosition() - 1;
    moveEffect(selected, false);
    editorView.effectPanel.startAnimation(editorView.fadeOutAnimation);        
  }

  public final void moveForward() {
    final int selected = editorView.getImageList().getSelectedItemPosition() - 1;
    moveEffect(selected, true);
    editorView.effectPanel.startAnimation(editorView.fadeOutAnimation);        
  }
}
