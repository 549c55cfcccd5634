/*
 * Shows one effect's adjustable parameters as sliders above a preview image. setEffect and
 * setSourceBitmap each rebuild the sliders, which happens only once both are set. Each slider gets
 * a ModifyProgressListener that re-renders the preview through updatePreview. The last rendered
 * bitmap is kept for getResultBitmap.
 */
package com.appspot.swisscodemonkeys.effects.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.appspot.swisscodemonkeys.R;
import com.appspot.swisscodemonkeys.image.effects.Effect;
import com.appspot.swisscodemonkeys.image.effects.EffectParameter;

import java.util.List;

public class ModifyEffectView extends LinearLayout {
	@SuppressWarnings("unused")
	private static final String TAG = ModifyEffectView.class.getSimpleName();

	private Effect effect;
	private Bitmap sourceBitmap;
	private Bitmap resultBitmap;
	private ImageView imageView;
	private LinearLayout slidersContainer;

	public ModifyEffectView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.modify_effect_view, this);

		imageView = (ImageView) findViewById(R.id.image);
		slidersContainer = (LinearLayout) findViewById(R.id.sliders);
	}

	private void rebuildSliders() {
		if (effect == null || sourceBitmap == null) {
			return;
		}
		// Clears sliders from an earlier effect or bitmap, so calling both setters does not
		// duplicate them.
		slidersContainer.removeAllViews();
		for (EffectParameter parameter : (List<EffectParameter>) effect.getParams()) {
			EffectParameterSlider view = new EffectParameterSlider(getContext());
			// With the delay on, the preview re-renders once the slider settles rather than on
			// every step.
			view.enableDelay();
			view.setParameter(parameter);
			view.addProgressListener(new ModifyProgressListener(this));
			slidersContainer.addView(view, new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		}
		updatePreview();
	}

	final void updatePreview() {
		resultBitmap = effect.apply(sourceBitmap, false);
		imageView.setImageBitmap(resultBitmap);
	}

	/**
	 * Returns null if the sliders were never built, since only updatePreview assigns resultBitmap.
	 */
	public final Bitmap getResultBitmap() {
		return resultBitmap;
	}

	public final void setSourceBitmap(Bitmap bitmap) {
		this.sourceBitmap = bitmap;
		rebuildSliders();
	}

	public final void setEffect(Effect effect) {
		this.effect = effect;
		rebuildSliders();
	}
}
