package com.appspot.swisscodemonkeys.resourceconstants;

/**
 * Fixed view ids; must match the ids in the built layouts.
 */
public final class Ids {
	public static final int itemTitleId = 0x7f080012;
	public static final int itemIconId = 0x7f080002;
	public static final int itemSubtitleId = 0x7f080011;
	public static final int itemRootId = 0x7f080010;
}
