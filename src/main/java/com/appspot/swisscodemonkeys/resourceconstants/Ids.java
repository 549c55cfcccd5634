package com.appspot.swisscodemonkeys.resourceconstants;

/**
 * Fixed string ids; must match the ids in the built resources.
 */
public final class Ids {
	public static final int shareWith = 0x7f080012;
	public static final int itemIconId = 0x7f080002;
	public static final int savedToGallery = 0x7f080011;
	public static final int saveToGallery = 0x7f080010;
}
