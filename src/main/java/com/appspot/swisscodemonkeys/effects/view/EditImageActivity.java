/*
 * Activity built on ImagePassingActivity that starts from the inherited inputImage. It hands the
 * current image on with passImage both before returning it and before starting
 * ImageEffectActivity. When that activity returns OK, the image is replaced by takePendingImage.
 * EditImageActivityListener is given this activity when it is registered on the view.
 */
package com.appspot.swisscodemonkeys.effects.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.appspot.swisscodemonkeys.image.ImagePassingActivity;
import com.appspot.swisscodemonkeys.image.effects.Effect;
import com.appspot.swisscodemonkeys.image.effects.ImageEffects;

/**
 * Shows the passed-in image with previews of the effect list. A chosen effect is tuned in
 * ImageEffectActivity and applied to the image; apply returns the image, cancel drops it.
 */
public class EditImageActivity extends ImagePassingActivity {
	/**
	 * Request code for ImageEffectActivity, checked in onActivityResult.
	 */
	private static final int EDIT_EFFECT = 1;

	private EditImageView editView;
	/**
	 * The current image. Each successful edit replaces it, and apply passes it back.
	 */
	private Bitmap image;

	/**
	 * Parcelable crop settings, restored by CropParametersCreator. No caller reads a field, so it
	 * holds none.
	 */
	static class CropParameters implements Parcelable {
		public static final Parcelable.Creator CREATOR = new CropParametersCreator();

		CropParameters(Parcel in) {
		}

		@Override
		public int describeContents() {
			// 0 declares no special contents such as file descriptors.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageEffects effects = new ImageEffects(this);
		// Takes the image the caller handed over through ImagePassingActivity.
		image = inputImage;

		editView = new EditImageView(this);
		setContentView(editView);
		editView.addListener(new EditImageActivityListener(this));
		editView.setBitmap(image);
		// Only the auto effects from ImageEffects are offered for preview.
		editView.setEffects(effects.getAutoEffects());
	}

	final void apply() {
		// The image is passed before setResult and finish, so it is already handed over when the
		// caller sees RESULT_OK.
		passImage(image);
		setResult(RESULT_OK);
		finish();
	}

	final void selectEffect(Effect effect) {
		// The current image goes to ImageEffectActivity the same way, and the chosen effect is
		// identified by its getName in the effectName extra.
		passImage(image);
		startActivityForResult(new Intent(this, ImageEffectActivity.class).putExtra("effectName", effect.getName()),
				EDIT_EFFECT);
	}

	final void cancel() {
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or unrelated results leave both the image and the view unchanged.
		if (requestCode == EDIT_EFFECT && resultCode == RESULT_OK) {
			Bitmap result = takePendingImage();
			// A null pending image also keeps the current one.
			if (result != null) {
				image = result;
				editView.setBitmap(image);
			}
		}
	}
}
