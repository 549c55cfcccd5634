/*
 * Holds three fixed int resource ids for icons.
 */
package com.appspot.swisscodemonkeys.resourceconstants;

public final class Icons {
	public static final int iconAdd = 0x7f020027;
	public static final int iconRemove = 0x7f020028;
	public static final int iconSettings = 0x7f02005a;
}
