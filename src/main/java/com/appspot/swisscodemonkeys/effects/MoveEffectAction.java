/*
 * Undoable move of one effect by a single slot within the chain. perform removes the effect at
 * index and reinserts it at index plus or minus one. revert takes it from that slot and puts it
 * back at index. Both refresh the owner's controller and select the effect's row in the image
 * list.
 */
package com.appspot.swisscodemonkeys.effects;

import com.appspot.swisscodemonkeys.image.effects.Effect;
import com.appspot.swisscodemonkeys.image.effects.EffectList;

final class MoveEffectAction implements UndoableCommand {
	private final int index;
	private final EffectList effectChain;
	private final boolean moveForward;
	private ChainMode owner;
	private int movedIndex;

	MoveEffectAction(ChainMode owner, int index, EffectList effectList, boolean moveForward) {
		this.owner = owner;
		this.index = index;
		this.effectChain = effectList;
		this.moveForward = moveForward;
	}

	@Override
	public final void perform() {
		// An index outside the chain changes nothing, and the view is still refreshed.
		if (index >= 0 && index <  effectChain.getEffects().size()) {
			Effect fx = (Effect) effectChain.getEffects().remove(index);
			if (moveForward) {
				movedIndex = index + 1;
				effectChain.getEffects().add(movedIndex, fx);
			} else {
				movedIndex = index - 1;
				effectChain.getEffects().add(movedIndex, fx);
			}
			this.owner.controller.refresh();
			// The list row is one past the chain index, so for example chain slot 2 selects row 3.
			this.owner.editorView.getImageList().setSelection(movedIndex + 1, true);
		} else {
			this.owner.controller.refresh();
		}
	}

	@Override
	public final void revert() {
		// movedIndex is only set by perform. Before perform it is 0, so revert assumes perform has
		// already run.
		if (movedIndex >= 0 && movedIndex < effectChain.getEffects().size()) {
			Effect fx = (Effect) effectChain.getEffects().remove(movedIndex);
			effectChain.getEffects().add(index, fx);
			this.owner.controller.refresh();
			this.owner.editorView.getImageList().setSelection(index + 1, true);
		} else {
			this.owner.controller.refresh();
		}
	}
}
