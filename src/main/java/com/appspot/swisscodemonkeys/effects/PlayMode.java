/*
 * Enumerates three play modes, with no fields or behavior of their own.
 */
package com.appspot.swisscodemonkeys.effects;

public enum PlayMode {
	SINGLE, LOOP, LOOP_TO_AND_FRO;
}
