/*
 * Opens the SDK's web view screen on the server's feedback page, passing the app id and device id
 * as query parameters.
 */
package net.cyneza.credit.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import net.cyneza.credit.CynezaWebViewActivity;

/**
 * 显示反馈界面: opens the server's feedback page for this app and device.
 */
public class ShowFeedbackCommand extends Command {
	private Context context;

	public ShowFeedbackCommand(Context context, Bundle args) {
		super(args);
		this.context = context;
	}

	@Override
	public void execute() {
		Intent intent = new Intent(context, CynezaWebViewActivity.class);
		// The context need not be an activity, and starting a screen from a non-activity context
		// needs a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Uri.encode escapes each id, so characters such as & or spaces can't break the query
		// string.
		intent.setData(Uri.parse(CreditConfig.getInstance().getServerUrl() + "feedback.bin?appId="
				+ Uri.encode(CreditConfig.getInstance().appId) + "&deviceId="
				+ Uri.encode(DeviceInfo.getInstance().deviceId)));
		context.startActivity(intent);
	}
}
