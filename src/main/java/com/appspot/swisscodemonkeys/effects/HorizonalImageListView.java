/*
 * Horizontal Gallery strip that implements ImageListView, so callers can treat it like the
 * vertical list. Adapter calls pass straight to Gallery, asView returns the view itself, and
 * createLayoutParams gives wrap-content Gallery params for child views.
 */
package com.appspot.swisscodemonkeys.effects;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.Gallery;

public class HorizonalImageListView extends Gallery implements ImageListView {
	public HorizonalImageListView(Context context) {
		super(context);
		// Sets 2 dp of spacing, converted to pixels. Example: density 1.5 gives round(3.0) = 3 px,
		// and density 0.75 gives round(1.5) = 2 px.
		setSpacing(Math.round(2 * getResources().getDisplayMetrics().density));
	}

	public HorizonalImageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSpacing(Math.round(2 * getResources().getDisplayMetrics().density));
	}

	public HorizonalImageListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setSpacing(Math.round(2 * getResources().getDisplayMetrics().density));
	}

	@Override
	public final Adapter getListAdapter() {
		return super.getAdapter();
	}

	@Override
	public final void setListAdapter(BaseAdapter adapter) {
		super.setAdapter(adapter);		
	}

	@Override
	public final View asView() {
		return this;
	}

	@Override
	public final ViewGroup.LayoutParams createLayoutParams() {
		// Gallery.LayoutParams is used so that child views get the parameter type this Gallery
		// lays out.
		return new Gallery.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}
}
