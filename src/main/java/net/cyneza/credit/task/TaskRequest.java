package net.cyneza.credit.task;

import android.os.Bundle;

/**
 * 
 *  请求任务
 * 
 */
final class TaskRequest {
	final TaskEngine engine;
	
	public int id;
	public String commandName;
	public CommandListener listener;
	public Bundle params;

	public TaskRequest(TaskEngine engine, String commandName, CommandListener listener, Bundle params) {
		this.engine = engine;
		this.id = engine.idGenerator.getAndIncrement();
		this.commandName = commandName;
		this.listener = listener;
		this.params = params;
	}
}
