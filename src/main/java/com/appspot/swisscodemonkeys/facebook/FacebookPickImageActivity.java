/*
 * Entry screen of the image picker. onCreate reads the app id, creates a FacebookSessionHelper
 * with the photo permissions and starts login. Once the helper reports a ready session,
 * onSessionReady starts AlbumsFetchTask. onActivityResult forwards authorization results to the
 * session so the login flow can complete.
 */
package com.appspot.swisscodemonkeys.facebook;

import android.content.Intent;
import android.os.Bundle;

import cmn.SCMApp;

public class FacebookPickImageActivity extends SCMApp implements
		SessionReadyListener {

	@Override
	public final void onSessionReady() {
		new AlbumsFetchTask(this).execute();
	}

	private static final String[] PERMISSIONS = new String[] {
        "user_photos",
        "user_photo_video_tags",
        "friends_photos",
        "friends_photo_video_tags"};

	FacebookSessionHelper helper;

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		helper.getSession().authorizeCallback(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String appId = FacebookSessionHelper.getAppId(this);

		helper = new FacebookSessionHelper(this, this,
				appId, PERMISSIONS);
		helper.login();
    }
}
