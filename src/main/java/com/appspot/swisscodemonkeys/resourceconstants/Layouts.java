/*
 * Holds four fixed int resource ids for layouts, to be used exactly as given.
 */
package com.appspot.swisscodemonkeys.resourceconstants;

public final class Layouts {
	public static final int resolverList = 0x7f030007;
	public static final int resolverListItem = 0x7f030008;
	public static final int headerLayout = 0x7f03000a;
	public static final int footerLayout = 0x7f03000b;
}
