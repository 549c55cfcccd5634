/*
 * Runs WarpProcessor.loadSource off the UI thread with the image, mesh settings, displacement file
 * and overlays captured at construction. It then runs the optional completion callback once that
 * work returns.
 */
package com.appspot.swisscodemonkeys.warp;

import android.net.Uri;
import android.os.AsyncTask;

import com.appspot.swisscodemonkeys.warp.deform.DeformSettings;

import java.util.List;

final class ApplyWarpTask extends AsyncTask {
	private final Uri imageUri;
	private final Integer sourceResId;
	private WarpProcessor processor;
	private final DeformSettings meshSettings;
	private final String displacementFilename;
	private final List overlays;
	private final Runnable onDone;

	ApplyWarpTask(WarpProcessor processor, Uri imageUri, Integer sourceResId, DeformSettings meshSettings,
			String displacementFilename, List overlays, Runnable onDone) {
		this.processor = processor;
		this.imageUri = imageUri;
		this.sourceResId = sourceResId;
		this.meshSettings = meshSettings;
		this.displacementFilename = displacementFilename;
		this.overlays = overlays;
		this.onDone = onDone;
	}
	@Override
	protected final Object doInBackground(Object... params) {
		processor.loadSource(imageUri, sourceResId, meshSettings, displacementFilename, overlays);
		return null;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		// onPostExecute runs on the UI thread after doInBackground; a null callback just skips the
		// notification.
		if(onDone != null) {
			onDone.run();
		}
	}

}
