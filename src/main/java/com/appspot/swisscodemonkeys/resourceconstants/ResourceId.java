/*
 * Aliases five generated view ids taken from the com.appspot.old R class, not the swisscodemonkeys
 * one, so they resolve against that package's resources.
 */
package com.appspot.swisscodemonkeys.resourceconstants;

import com.appspot.old.R;

/**
 * View ids of the chooser's two layouts (Layouts.resolverList and Layouts.resolverListItem).
 */
public final class ResourceId {
	public static final int listContainer = R.id.listContainer;
	public static final int titleView = R.id.titleView;
	public static final int labelView = R.id.labelView;
	public static final int subLabelView = R.id.subLabelView;
	public static final int iconView = R.id.iconView;
}
