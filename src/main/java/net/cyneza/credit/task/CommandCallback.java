package net.cyneza.credit.task;

class CommandCallback extends Callback {
	final TaskEngine engine;

	CommandCallback(TaskEngine engine) {
		this.engine = engine;
	}

	@Override
	public void onResult(Object result) {
		Command command = (Command) result;
		if (command != null) {
			command.execute();
		}
	}
}
