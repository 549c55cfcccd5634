/*
 * Application that supplies the aging app's shared objects: OldShareInfo as the storage paths and
 * share texts, and OldOverlayEffect as the session. At startup it also initialises the ads and the
 * URL fetcher.
 */
package com.appspot.swisscodemonkeys.old;

import app.promo.MoreAppsAd;

import cmn.UrlFetcher;

import com.appspot.old.R;
import com.appspot.swisscodemonkeys.warp.BaseApplication;
import com.appspot.swisscodemonkeys.warp.StoragePaths;
import com.appspot.swisscodemonkeys.warp.WarpProcessor;

public class OldApplication extends BaseApplication {
  @Override
  protected final WarpProcessor createSession() {
    // Passes the inherited dirs field, so dirs must already be set when the base class calls this.
    return new OldOverlayEffect(this, dirs);
  }

  @Override
  protected final StoragePaths createDirs() {
    // The first argument is the root directory name; the two share texts come from string
    // resources.
    return new OldShareInfo("make-me-old", getResources().getString(R.string.share_text_old), getResources().getString(R.string.share_text_old_twitter));
  }

  @Override
  public void onCreate() {
    super.onCreate();
    MoreAppsAd.initResources();
    MoreAppsAd.registerFeature();
    UrlFetcher.init(this);
  }
}
