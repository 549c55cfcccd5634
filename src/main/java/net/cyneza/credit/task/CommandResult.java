/*
 * Mutable holder that a request fills in; source points back to the object that produced it.
 */
package net.cyneza.credit.task;

/**
 * Outcome of a request: code 0 is success (the server's code, -2 no network), desc the server's
 * text and data what the request produced. Until a request sets it, the code says failure.
 */
public class CommandResult {
	public Object source;
	public int code = -1;
	public String desc;
	public Object data;

	public CommandResult(Object source) {
		this.source = source;
	}
}
