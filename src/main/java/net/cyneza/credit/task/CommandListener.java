package net.cyneza.credit.task;

public class CommandListener {
	
	private static final String TAG = "------------->";

	/**
	 * 启动
	 */
	public void onStart() { 
	}

	/**
	 * 完成
	 */
	public void onFinish() {
	}

}
