/*
 * Image view that calls an optional FrameCallback after every draw, so the callback can step an
 * animation. onDraw is synchronized on the view, and setting the callback to null stops the calls.
 */
package com.appspot.swisscodemonkeys.effects;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AnimatableImageView extends ImageView {
	private static final String TAG = AnimatableImageView.class.getSimpleName();
	private FrameCallback frameCallback;
	
	public AnimatableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimatableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public final void setFrameCallback(FrameCallback frameCallback) {
		this.frameCallback = frameCallback;
	}
	
	@Override 
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(this.frameCallback != null) {
			// Runs after the superclass has drawn the current image, so the callback sees the
			// frame that was just drawn.
			this.frameCallback.advanceFrame();
		}
	}
}
