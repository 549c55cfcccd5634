package com.appspot.swisscodemonkeys.effects.app;

import com.appspot.swisscodemonkeys.effects.AnimationStepListener;

/*package*/ final class TouchImageViewListener implements AnimationStepListener {
	
	private TouchImageView view;
	
	/*package*/ TouchImageViewListener(TouchImageView view) {
		this.view=view;
	}

	/**
	 * Marks the matrix for recomputation and redraws; only a constrained change also animates back
	 * into bounds.
	 */
	public final void onChanged(boolean constrained) {
		view.matrixDirty=true;
		view.invalidate();
		if(constrained) {
			view.animateToBounds();
		}
	}

}
