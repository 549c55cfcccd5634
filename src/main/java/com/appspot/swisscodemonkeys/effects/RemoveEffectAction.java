/*
 * Undo command that pairs a list removal with reinsertion of the same effect. Both directions
 * refresh through the owning ChainMode's controller, so the view follows the list after either
 * step.
 */
package com.appspot.swisscodemonkeys.effects;

import com.appspot.swisscodemonkeys.image.effects.Effect;
import com.appspot.swisscodemonkeys.image.effects.EffectList;

/**
 * Undoable delete of the effect at index. perform removes it and revert reinserts the same
 * instance at that index.
 */
final class RemoveEffectAction implements UndoableCommand {
	private final EffectList effectChain;
	private final int index;
	private final Effect effect;
	private ChainMode owner;

	RemoveEffectAction(ChainMode owner, EffectList effectChain, int index, Effect effect) {
		this.owner = owner;
		this.effectChain = effectChain;
		this.index = index;
		this.effect = effect;
	}

	@Override
	public final void perform() {
		// index must still point at the effect to delete when this runs, or a different effect is
		// removed.
		effectChain.getEffects().remove(index);
		this.owner.controller.refresh();
	}

	@Override
	public final void revert() {
		// Reinserting at index restores the old order only if the list is as perform left it, e.g.
		// removing index 2 from [a, b, c, d] gives [a, b, d], and add(2, c) gives back [a, b, c,
		// d].
		effectChain.getEffects().add(index, effect);
		this.owner.controller.refresh();
	}

}
