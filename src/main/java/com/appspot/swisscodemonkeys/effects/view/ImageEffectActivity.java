/*
 * Activity that applies one named effect to the image passed in. onCreate creates the effect named
 * by the "effectName" intent extra and hands it, together with inputImage, to the
 * ModifyEffectView. The done button calls finishWithEffect, which passes the view's result bitmap
 * on and finishes with RESULT_OK.
 */
package com.appspot.swisscodemonkeys.effects.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.appspot.swisscodemonkeys.R;
import com.appspot.swisscodemonkeys.image.ImagePassingActivity;
import com.appspot.swisscodemonkeys.image.effects.Effect;
import com.appspot.swisscodemonkeys.image.effects.ImageEffects;

public class ImageEffectActivity extends ImagePassingActivity {
	@SuppressWarnings("unused")
	private static final String TAG = ImageEffectActivity.class
			.getSimpleName();

	private ImageEffects effects;
	private Effect effect;

	private ModifyEffectView modifyView;
	private Button doneButton;

	protected final void finishWithEffect() {
		passImage(modifyView.getResultBitmap());
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.image_effect_activity);

		effects = new ImageEffects(this);

		Intent intent = getIntent();

		String effectName = intent.getStringExtra("effectName");

		effect = effects.createEffect(effectName);

		modifyView = (ModifyEffectView) findViewById(R.id.modify_view);
		// Each setter triggers a rebuild, but the view builds sliders only once both the effect
		// and the source bitmap are set.
		modifyView.setEffect(effect);
		modifyView.setSourceBitmap(inputImage);
		doneButton = (Button) findViewById(R.id.done_button);

		doneButton.setOnClickListener(new DoneClickListener(this));
	}
}
