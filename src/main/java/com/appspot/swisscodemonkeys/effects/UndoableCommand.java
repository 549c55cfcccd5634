/*
 * Two-step command contract in which perform applies a change and revert undoes it.
 */
package com.appspot.swisscodemonkeys.effects;

public interface UndoableCommand {
	void revert();
	void perform();
}
