/*
 * Sends the full-size source URL of a tapped photo, as the "url" extra, to the SELECT_PHOTO
 * action. setPackage limits resolution to activities in this app's own package.
 */
package com.appspot.swisscodemonkeys.facebook;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class PhotoClickListener implements AdapterView.OnItemClickListener {
	private PhotoList photoList;

	PhotoClickListener(PhotoList photoList) {
		super();
		this.photoList = photoList;
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position,
			long id) {
		final PhotoItem item = (PhotoItem) photoList.adapter.getItem(
				position);
		Intent intent = new Intent(
				"com.appspot.swisscodemonkeys.SELECT_PHOTO");
		intent.setPackage(photoList.getPackageName());
		intent.putExtra("url", item.sourceUrl);
		photoList.startActivity(intent);
	}
}
