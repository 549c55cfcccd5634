/*
 * Text view that reads a typeface asset path from its XML attributes and applies it, sharing
 * loaded Typefaces across instances. Each constructor reads index 0 of Styleables.typefaceAttrs.
 * loadCachedTypeface then looks the path up in a static map of weak references and loads from
 * assets only when the entry is missing or has been collected. Any failure is logged, and the view
 * keeps its current typeface.
 */
package com.appspot.swisscodemonkeys.effects;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.appspot.swisscodemonkeys.resources.Styleables;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class StyledTextView extends TextView {
	/**
	 * Both keys and values are held weakly, so a Typeface no longer used by any view can be
	 * collected and is then reloaded on the next request.
	 */
	private static WeakHashMap<String, WeakReference<Typeface>> typefaceCache = new WeakHashMap<String, WeakReference<Typeface>>();

	public StyledTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyStyleAttributes(context, attrs);
	}
	
	public StyledTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyStyleAttributes(context, attrs);
	}

	private void applyStyleAttributes(Context context, AttributeSet attrs) {
        final TypedArray ta = context.obtainStyledAttributes(attrs, Styleables.typefaceAttrs);
        applyTypeface(context, ta.getString(0));
        // The TypedArray is recycled once the string is read, and must not be touched after this.
        ta.recycle();	
	}

	private boolean applyTypeface(Context context, String key) {
		try {
	        Typeface tf = loadCachedTypeface(context, key);
	        
            setTypeface(tf);
            return true;
        } catch (Exception e) {
            Log.e("TextView", "Could not get typeface: " + e.getMessage());
            return false;
        }
	}

	/**
	 * Synchronized on the class, so lookups and inserts into the shared map run one at a time
	 * across all views.
	 */
	private static synchronized Typeface loadCachedTypeface(Context context, String key) {
		WeakReference<Typeface> result = typefaceCache.get(key);
		
		Typeface tf;
		if (result == null) {
		    tf = null;
		} else {
			tf = result.get();
		}
		 
		if (tf == null) {
			tf = Typeface.createFromAsset(context.getAssets(), key);
		    typefaceCache.put(key, new WeakReference<Typeface>(tf));
		}
            
		return tf;
	}
}
