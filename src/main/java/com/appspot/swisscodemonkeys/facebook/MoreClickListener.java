/*
 * Loads the next page of photos for PhotoList's current album when the more button is clicked.
 */
package com.appspot.swisscodemonkeys.facebook;

import android.view.View;

final class MoreClickListener implements View.OnClickListener {
	private PhotoList photoList;

	MoreClickListener(PhotoList photoList) {
		super();
		this.photoList = photoList;
	}
	
	@Override
	public final void onClick(View v) {
		photoList.loadPhotos(photoList.albumId);
	}
}
