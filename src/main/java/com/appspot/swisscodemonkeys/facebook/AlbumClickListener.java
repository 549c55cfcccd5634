/*
 * Opens the photo grid for a tapped album row. The AlbumItem at the tapped position is read from
 * the adapter, and its photos path and name are passed to PhotoList as the "album" and "title"
 * extras.
 */
package com.appspot.swisscodemonkeys.facebook;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

final class AlbumClickListener implements AdapterView.OnItemClickListener {
	private AlbumList albumList;
	private final ArrayAdapter adapter;

	AlbumClickListener(AlbumList albumList, ArrayAdapter adapter) {
		super();
		this.albumList = albumList;
		this.adapter = adapter;
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position,
			long id) {
		final AlbumItem item = (AlbumItem) adapter.getItem(
				position);
		final Intent intent = new Intent(albumList,
				PhotoList.class);
		intent.putExtra("album", item.photosPath);
		intent.putExtra("title", item.name);
		albumList
				.startActivity(intent);
	}
}
