package com.appspot.swisscodemonkeys.effects;

import com.appspot.swisscodemonkeys.image.effects.Effect;
import com.appspot.swisscodemonkeys.image.effects.EffectList;

/**
 * Undo entry for an effect inserted at index. play removes it again and stop reinserts the same
 * instance at that index.
 */
final class RemoveEffectAction implements PlaybackControl {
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
	public final void play() {
		// index must still point at the added effect when this runs, or a different effect is
		// removed.
		effectChain.getEffects().remove(index);
		this.owner.controller.refresh();
	}

	@Override
	public final void stop() {
		effectChain.getEffects().add(index, effect);
		this.owner.controller.refresh();
	}

}
