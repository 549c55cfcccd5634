/*
 * Vertical ListView counterpart of the horizontal strip that implements ImageListView the same
 * way: adapter calls pass through, asView returns the view itself, and createLayoutParams gives
 * wrap-content params. The two-argument setSelection accepts the ImageListView signature but
 * always selects without smooth scrolling.
 */
package com.appspot.swisscodemonkeys.effects;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class VerticalImageListView extends ListView implements ImageListView {
	public VerticalImageListView(Context context) {
		super(context);
	}

	public VerticalImageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalImageListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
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
		// AbsListView.LayoutParams is the parameter type ListView uses for its children, so views
		// from the adapter fit this list.
		return new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void setSelection(int position, boolean forceSmoothScroll) {
		// the flag is ignored; the list jumps straight to the position
		setSelection(position);
	}
}
