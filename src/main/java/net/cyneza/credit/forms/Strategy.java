/*
 * Unit of pool work; TaskQueue calls execute on its single background thread.
 */
package net.cyneza.credit.forms;

/**
 * Work on the form pool, run by TaskQueue.
 */
public abstract class Strategy {
	public abstract void execute();
}
