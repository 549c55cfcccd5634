/*
 * Receives the param given to CreditConfig.post, on the main thread.
 */
package net.cyneza.credit.task;

/**
 * Work handed to the main thread by CreditConfig.post.
 */
public abstract class Callback {
	public abstract void onResult(Object result);
}
