/*
 * Parcelable creator that rebuilds EditImageActivity.CropParameters from a parcel and allocates
 * arrays of them for unparcelling.
 */
package com.appspot.swisscodemonkeys.effects.view;

import android.os.Parcel;
import android.os.Parcelable;

final class CropParametersCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel in) {
		return new EditImageActivity.CropParameters(in);
	}

	public final Object[] newArray(int size) {
		return new EditImageActivity.CropParameters[size];
	}
}
