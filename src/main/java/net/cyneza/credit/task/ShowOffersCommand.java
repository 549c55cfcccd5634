/*
 * Starts the app list screen in a new task, passing this command's task id and an empty list as
 * extras.
 */
package net.cyneza.credit.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import net.cyneza.credit.CynezaAppListActivity;

/**
 * 显示推荐应用: opens the app list screen; the screen loads the list itself.
 */
public class ShowOffersCommand extends Command {
	private Context context;

	public ShowOffersCommand(Context context, Bundle args) {
		super(args);
		this.context = context;
	}

	@Override
	public void execute() {
		Intent intent = new Intent(context, CynezaAppListActivity.class);
		// Needed because the context may be the application rather than an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("intend_taskid", taskId);
		intent.putExtra("intend_list", new ArrayList());
		context.startActivity(intent);
	}
}
