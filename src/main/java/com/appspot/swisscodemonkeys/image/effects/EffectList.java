/*
 * Composite effect that runs a sequence of child effects on one bitmap, each working in place on
 * the previous result. When the caller asks for a result that is not in place, apply first copies
 * the input once through the pool, so the children never touch the caller's bitmap.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

import com.appspot.swisscodemonkeys.image.BitmapPool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

public final class EffectList implements Effect {
	private final List params = new ArrayList();
	private final List effects = new ArrayList();
	private final String key;
	private final BitmapPool pool;
	
	public EffectList(String key, BitmapPool pool) {
		this.key = key;
		this.pool = pool;
	}
	
	@Override
	public final Bitmap apply(Bitmap src, boolean inPlace) {
		if (!inPlace) {
			src = pool.copyBitmap(src);
		}
		// An empty list returns src itself when inPlace is true, or the pool copy otherwise.
		for (Effect e : (List<Effect>) effects) {
			src = e.apply(src, true);
		}
		return src;
	}

	/**
	 * Only the child effects are removed; the params list keeps its entries.
	 */
	public final void clear() {
		effects.clear();
	}

	@Override
	public final String getName() {
		return "effect list";
	}

	@Override
	public final String getKey() {
		return key;
	}

	@Override
	public final List getParams() {
		return params;
	}

	@Override
	public final Effect copy() {
		// The copy shares the key and pool but starts with an empty params list, and each child is
		// duplicated through its own copy method.
		EffectList copy = new EffectList(this.key, pool);
		for (Effect e : (List<Effect>) effects) {
			copy.addEffect(e.copy());
		}
		return copy;
	}

	public final int size() {
		return effects.size();
	}

	public final boolean addEffect(Effect e) {
		return effects.add(e);
	}

	/**
	 * Returns the live backing list, so changes made through it alter this effect directly.
	 */
	public final List getEffects() {
		return effects;
	}

	public final boolean addEffects(Collection effects) {
		return this.effects.addAll(effects);
	}

	@Override
	public final void writeJson(JSONObject json) {
	}
}
