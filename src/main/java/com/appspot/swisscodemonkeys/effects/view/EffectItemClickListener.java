/*
 * Looks up the effect at the clicked list position in the edit view's effectRows and reports it to
 * each registered EditListener through onEffectSelected.
 */
package com.appspot.swisscodemonkeys.effects.view;

import android.view.View;
import android.widget.AdapterView;

import com.appspot.swisscodemonkeys.image.effects.Effect;

final class EffectItemClickListener implements AdapterView.OnItemClickListener {
	
	private EditImageView editView;
	
	EffectItemClickListener(EditImageView view) {
		this.editView=view;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List.get throws if the position falls outside effectRows.
		Effect effect=editView.effectRows.get(position);
		for(EditListener listener:editView.listeners) {
			listener.onEffectSelected(effect);
		}
	}
}
