/*
 * Supplies the image views for a strip: the base bitmap, then the result of each effect in an
 * EffectList applied in turn, then a placeholder tile. Item n applies effect n-1 to item n-1 and
 * is cached by position. setBaseBitmap and setEffectChain both call refresh, which hands cached
 * bitmaps to the BitmapPool and empties the cache so every result is recomputed.
 */
package com.appspot.swisscodemonkeys.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cmn.BitmapCache;

import com.appspot.swisscodemonkeys.image.BitmapPool;
import com.appspot.swisscodemonkeys.image.effects.Effect;
import com.appspot.swisscodemonkeys.image.effects.EffectList;
import com.appspot.swisscodemonkeys.resources.Drawables;

public final class ImageStripAdapter extends BaseAdapter {
	/**
	 * Holds computed effect results keyed by strip position. Positions 0 and the placeholder are
	 * never stored here.
	 */
	private final BitmapCache bitmapCache = new BitmapCache(20);
	private final BitmapPool bitmapPool;
	
	private EffectList effectChain;
	
	private Bitmap baseBitmap;
	private final Bitmap placeholderBitmap;
	
	private final Context context;
	private final int backgroundResource; 
	
	public ImageStripAdapter(Context context, EffectList effectChain, BitmapPool bitmapPool) { 
		this.bitmapPool = bitmapPool;
		// refresh() uses bitmapPool, so bitmapPool must be assigned before this call.
		setEffectChain(effectChain);
		
		this.context = context;
		this.placeholderBitmap = BitmapFactory.decodeResource(context.getResources(), Drawables.placeholderImage);
		this.backgroundResource = Drawables.frameBackground;
	}
	
	private Bitmap loadBitmap(int position) {
		Bitmap result;
		
		if(position == 0) {
			result = this.baseBitmap;
		} else if(position == this.effectChain.size() + 1) {
			result = this.placeholderBitmap;
		} else {
			result = this.bitmapCache.get(position);
			if(result == null) {
				// The recursion fills the cache on its way up: a miss at position 3 may first
				// compute and cache positions 1 and 2. The recursion depth grows with the chain
				// length.
				Bitmap prevResult = loadBitmap(position - 1);
				Effect effect = (Effect) this.effectChain.getEffects().get(position - 1);
				result = effect.apply(prevResult, false);
				
				this.bitmapCache.put(position, result);
			}
		}
		
		return result;
	}
	
	public final void refresh() {
		this.bitmapPool.recycleAll(this.bitmapCache.values());
		this.bitmapCache.clear();
	}
	
	public final void setBaseBitmap(Bitmap baseBitmap) {
		this.baseBitmap = baseBitmap;
		refresh();
	}
	
	public final void setEffectChain(EffectList effectChain) {
		this.effectChain = effectChain;
		refresh();
	}
	
	@Override
	public final int getCount() {
		// Returns 0 until a base bitmap is set, so views are only requested once there is
		// something to apply the effects to.
		return baseBitmap == null ? 0 : this.effectChain.size() + 2;
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final View getView(int position, View previousView, ViewGroup parent) {
		ImageView res;
		
		if(previousView != null && previousView instanceof ImageView) {
			res = (ImageView)previousView;
		} else {
			res = new ImageView(this.context);
		}

		res.setImageBitmap(loadBitmap(position));

		res.setAdjustViewBounds(true);
		res.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// parent must implement ImageListView, otherwise this cast throws ClassCastException.
		res.setLayoutParams(((ImageListView)parent).createLayoutParams());
		
		// Example with three effects: positions 0 to 2 get the frame background, position 3 gets
		// the default background, and position 4, the placeholder, gets the selected background.
		if(position < this.effectChain.size()) {
			res.setBackgroundResource(this.backgroundResource);
		} else if (position == this.effectChain.size() + 1) {
			res.setBackgroundResource(Drawables.selectedBackground);
		} else {
			res.setBackgroundResource(Drawables.defaultBackground);
		}
		
		return res;
	}
}
