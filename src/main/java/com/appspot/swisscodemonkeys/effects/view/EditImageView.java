/*
 * Compound view for choosing an effect. It inflates its layout and wires the apply button, cancel
 * button and effect list to listener classes, which fan events out to the registered
 * EditListeners. setBitmap and setEffects may come in either order. refresh does nothing until
 * both a bitmap and effect rows are present. It then shows the image and rebuilds the preview list
 * from a scaled-down copy.
 */
package com.appspot.swisscodemonkeys.effects.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.appspot.swisscodemonkeys.R;
import com.appspot.swisscodemonkeys.effects.EffectAdapter;
import com.appspot.swisscodemonkeys.effects.ImageListView;
import com.appspot.swisscodemonkeys.image.BitmapPool;
import com.appspot.swisscodemonkeys.image.effects.Effect;
import com.appspot.swisscodemonkeys.image.effects.EffectList;
import com.appspot.swisscodemonkeys.image.effects.EffectParameter;
import com.appspot.swisscodemonkeys.image.effects.ImageEffects;

import java.util.ArrayList;
import java.util.List;

public class EditImageView extends LinearLayout {
	@SuppressWarnings("unused")
	private static final String TAG = EditImageView.class.getSimpleName();

	private ImageEffects effects;

	private Bitmap bitmap;
	private ImageView imageView;
	private Button applyButton, cancelButton;
	private ImageListView effectList;
	List<Effect> effectRows;
	/**
	 * Filled by addListener; the click listener classes read this list when events fire, so
	 * listeners added later still receive events.
	 */
	List<EditListener> listeners = new ArrayList<EditListener>();
	private EffectAdapter previewAdapter;
	/**
	 * Set only by setEffects, so the apply button stays hidden until effects have been supplied.
	 */
	private boolean hasEffects;

	public EditImageView(Context context) {
		super(context);
		setup();
	}

	public EditImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup();
	}

	private void setup() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.edit_image_view, this);

		effects = new ImageEffects(getContext());

		imageView = (ImageView) findViewById(R.id.image);
		applyButton = (Button) findViewById(R.id.apply_button);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		effectList = (ImageListView) findViewById(R.id.effect_list);
		// Layouts may use either id for the list; the alternative id is looked up only when the
		// first one is absent.
		if (effectList == null) {
			effectList = (ImageListView) findViewById(R.id.effect_list_alt);
		}

		applyButton.setOnClickListener(new ApplyClickListener(this));

		effectList.setOnItemClickListener(new EffectItemClickListener(this));

		cancelButton.setOnClickListener(new CancelClickListener(this));
	}

	private void refresh() {
		if (bitmap == null || effectRows == null) {
			return;
		}

		imageView.setImageBitmap(bitmap);

		applyButton.setVisibility(hasEffects ? View.VISIBLE : View.GONE);

		if (effectRows != null) {
			// alternate preview parameters between a third and two thirds of their range
			for (Effect row : effectRows) {
				int j = 0;
				for (EffectParameter param : (List<EffectParameter>) row.getParams()) {
					float pos;
					if (j++ % 2 == 0) {
						pos = 0.33f;
					} else {
						pos = 0.66f;
					}
					// E.g. a parameter ranging from 0 to 10 is set to 3.3 if it comes first, 6.6
					// if second and 3.3 again if third.
					float val = param.getMin() + pos
							* (param.getMax() - param.getMin());
					// This writes to the Effect objects passed to setEffects, so the caller sees
					// these preview values.
					param.setValue(val);
				}
			}

			// A new adapter is built on every refresh, so each setBitmap or setEffects call after
			// both are known regenerates all previews.
			previewAdapter = new EffectAdapter(getContext(), BitmapPool
					.getInstance());
			float density = Resources.getSystem().getDisplayMetrics().density;
			// 100 density-independent pixels; at density 1.5 this gives a 150-pixel square preview
			// source.
			int imageSize = (int) (100f * density);
			Bitmap sourceBitmap = effects.scaleToSquare(bitmap, imageSize);
			previewAdapter.setPreview(sourceBitmap);

			EffectList effectList = new EffectList("Effects", BitmapPool
					.getInstance());
			effectList.addEffects(effectRows);
			previewAdapter.setEffectList(effectList);

			this.effectList.setListAdapter(previewAdapter);
		}
	}

	public final void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		refresh();
	}

	public final void addListener(EditListener listener) {
		listeners.add(listener);
	}

	public final void setEffects(List<Effect> effects) {
		hasEffects = true;
		this.effectRows = effects;
		refresh();
	}
}
