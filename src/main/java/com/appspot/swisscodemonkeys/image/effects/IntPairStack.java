/*
 * Bounded stack over preallocated IntPair slots. index is -1 when the stack is empty and otherwise
 * points at the top slot. push and pop move index, peek reads the top, and reset empties the stack
 * without clearing the slots.
 */
package com.appspot.swisscodemonkeys.image.effects;

/**
 * A fixed stack of 20 preallocated pairs, reused to avoid allocation.
 */
final class IntPairStack {
	private int index = -1;
	private IntPair[] slots;
	
	public IntPairStack() {
		slots = new IntPair[20];
		for (int i = 0; i < slots.length; i++) {
			slots[i] = new IntPair();
		}
	}
	
	public IntPair push(int first, int second) {
		// Once all 20 slots are used, further pushes keep overwriting the last slot.
		index = Math.min(index + 1, slots.length - 1);
		slots[index].first = first;
		slots[index].second = second;
		// The returned pair is shared storage, so a later push into that slot overwrites it.
		return slots[index];
	}
	
	public void reset() {
		index = -1;
	}
	
	/**
	 * Pop only a non-empty stack, because index is decremented without a check.
	 */
	public void pop() {
		index--;
	}
	
	public IntPair peek() {
		if (index < 0) {
			return null;
		}
		return slots[index];
	}
}
