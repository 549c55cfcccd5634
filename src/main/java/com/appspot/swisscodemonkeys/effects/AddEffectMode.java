/*
 * An editor mode that shows one of four effect groups. When an effect is picked, it adds a copy to
 * the model's chain through the undo stack and hands that copy to the controller for editing. The
 * constructor builds the groups and the spinner. onShow swaps in the effect list, hides the chain
 * panel and reselects the spinner's group, and selecting a group points the model's effect adapter
 * at it.
 */
package com.appspot.swisscodemonkeys.effects;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.appspot.swisscodemonkeys.R;
import com.appspot.swisscodemonkeys.image.effects.Effect;
import com.appspot.swisscodemonkeys.image.effects.EffectList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Offers groups of effects in a spinner and adds a chosen effect to the current chain.
 */
public final class AddEffectMode extends EditorMode {
	/**
	 * Raw list of EffectBundle, in the order set by the constructor.
	 */
	private List groups;
	/**
	 * Set by selectGroup. onSelect reads from it, so a group must be selected (onShow does this)
	 * before any pick.
	 */
	private EffectList currentGroup;
	private Spinner spinner;

	/**
	 * Cleared each time an effect is picked in onSelect.
	 */
	boolean ignoreChanges;
	Effect selectedEffect;
	/**
	 * Taken from the controller once, so every add goes onto the controller's undo stack.
	 */
	final UndoStack undoManager;

	public AddEffectMode(EffectsController controller) {
		super(controller);

		undoManager = controller.getUndoStack();

		groups = new ArrayList();
		Resources resources = editorView.getResources();
		// The four groups are added in fixed order, so spinner position n maps to groups
		// index n in selectGroup.
		groups.add(new EffectBundle(resources.getString(R.string.first_group_title), model.getImageEffects().getAutoEffects(), model.getBitmapPool()));
		groups.add(new EffectBundle(resources.getString(R.string.second_group_title), model.getImageEffects().getBlurEffects(), model.getBitmapPool()));
		groups.add(new EffectBundle(resources.getString(R.string.third_group_title), model.getImageEffects().getMirrorEffects(), model.getBitmapPool()));
		groups.add(new EffectBundle(resources.getString(R.string.fourth_group_title), model.getImageEffects().getFrameEffects(), model.getBitmapPool()));

		// Must run after groups is filled, because the spinner titles are read from it.
		setupSpinner();
	}

	/**
	 * index must be between 0 and 3, the positions of the four groups added in the constructor.
	 */
	final void selectGroup(int index) {
		currentGroup = ((EffectBundle) groups.get(index)).getEffectList();

		// The adapter shows the new group's effects only after notifyDataSetChanged.
		model.getEffectAdapter().setEffectList(currentGroup);
		model.getEffectAdapter().notifyDataSetChanged();

		// Scrolls the image list back to the first entry of the new group.
		editorView.getImageList().setSelection(0);
		currentGroup.getEffects().get(0);
	}

	private void setupSpinner() {
		spinner = editorView.getSpinner();
		ArrayList items = new ArrayList();

		for (Iterator iter = groups.iterator(); iter.hasNext();) {
			EffectBundle bundle = (EffectBundle) iter.next();
			items.add(bundle.getName());
		}

		// The closed spinner uses the app's preset_spinner_item layout; the open list uses the
		// platform's dropdown item.
		ArrayAdapter adapter =
			new ArrayAdapter(editorView.getContext(), R.layout.preset_spinner_item, items);
		spinner.setAdapter(adapter);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner.setOnItemSelectedListener(new SelectionListener(this));
	}

	@Override
	public final void onSelect(int position) {
		// Works on a copy, so edits never change the effect held in the group. copy returns null
		// when cloning fails, and then nothing is added.
		selectedEffect = ((Effect) currentGroup.getEffects().get(position)).copy();
		if (selectedEffect == null) {
			Log.w("", "can't clone effect" + ((Effect) currentGroup.getEffects().get(position)).getName());
		} else {
			ignoreChanges = false;

			final Effect cloned = selectedEffect;
			EffectList chain = model.getEffectChain();
			// Adding goes through the undo stack, so the user can undo it.
			undoManager.execute(new AddEffectAction(this, chain, cloned));

			EffectConfirmAction confirmAction = new EffectConfirmAction(this);
			EffectCancelAction cancelAction = new EffectCancelAction(this);
			// The effect being edited is the same copy that was just added to the chain.
			controller.beginEffect(selectedEffect, confirmAction, cancelAction);
		}
	}

	@Override
	public final boolean onBack() {
		// Back is always consumed here and returns to chain selection.
		controller.switchToChainSelection();
		return true;
	}

	@Override
	public final void onHide() {
	}

	@Override
	public final void onShow() {
		// Set on every show, before the group is reselected below.
		editorView.getImageList().setListAdapter(model.getEffectAdapter());
		// In this mode the chain controls are hidden and the group spinner is shown instead.
		editorView.effectPanel.setVisibility(View.GONE);
		spinner.setVisibility(View.VISIBLE);

		// reselect the preset group currently chosen in the spinner
		int index = spinner.getSelectedItemPosition();
		// When nothing is selected, the spinner reports INVALID_POSITION, so the first group is
		// used.
		selectGroup(index != AdapterView.INVALID_POSITION ? index : 0);
	}
}
