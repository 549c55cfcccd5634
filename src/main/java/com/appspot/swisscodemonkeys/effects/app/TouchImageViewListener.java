package com.appspot.swisscodemonkeys.effects.app;

import com.appspot.swisscodemonkeys.effects.AnimationStepListener;

/*package*/ final class TouchImageViewListener implements AnimationStepListener {
	
	private TouchImageView view;
	
	/*package*/ TouchImageViewListener(TouchImageView view) {
		this.view=view;
	}

	/**
	 * Marks the matrix for recomputation and redraws; only the finishing step also animates back
	 * into bounds.
	 */
	public final void onChanged(boolean finished) {
		view.matrixDirty=true;
		view.invalidate();
		if(finished) {
			view.animateToBounds();
		}
	}

}
