package com.appspot.swisscodemonkeys.warp;

import android.net.Uri;
import android.os.AsyncTask;

import com.appspot.swisscodemonkeys.warp.deform.DeformSettings;

import java.util.List;

/**
 * Loads the source image off the UI thread and then runs onDone on the UI thread.
 */
final class ApplyWarpTask extends AsyncTask {
	private final Uri imageUri;
	private final Integer size;
	private WarpProcessor processor;
	private final DeformSettings params;
	private final String name;
	private final List overlays;
	private final Runnable onDone;

	ApplyWarpTask(WarpProcessor resetWarp, Uri imageUri, Integer value, DeformSettings paramsAfterDetect,
			String name, List overlays, Runnable runnable) {
		this.processor = resetWarp;
		this.imageUri = imageUri;
		this.size = value;
		this.params = paramsAfterDetect;
		this.name = name;
		this.overlays = overlays;
		this.onDone = runnable;
	}
	@Override
	protected final Object doInBackground(Object... arg0) {
		// No result is produced. All work happens inside the processor.
		processor.loadSource(imageUri, size, params, name, overlays);
		return null;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		// onDone is optional.
		if(onDone != null) {
			onDone.run();
		}
	}

}
