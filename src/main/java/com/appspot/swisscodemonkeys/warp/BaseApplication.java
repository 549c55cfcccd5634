/*
 * Application base that, on creation, gets the storage paths from the subclass's createDirs,
 * builds the shared WarpProcessor session over them, and creates the app directories. dirs must be
 * assigned before createSession, because the default session is constructed with it. Activities
 * read both through getSession and getDirs.
 */
package com.appspot.swisscodemonkeys.warp;

import android.app.Application;

import app.promo.FeedbackHelper;

import java.io.File;

public abstract class BaseApplication extends Application {
  private static final String appTag = BaseApplication.class.getSimpleName();

  private WarpProcessor session;
  protected StoragePaths dirs;

  protected WarpProcessor createSession() {
    return new WarpProcessor(this, dirs);
  }
  
  protected abstract StoragePaths createDirs();

  public final WarpProcessor getSession() {
    return session;
  }
  
  public final StoragePaths getDirs() {
    return dirs;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    FeedbackHelper.initializeWithCmn(this);
    
    dirs = createDirs();
    session = createSession();       
    // create the app directories
    new File(dirs.getRootDir()).mkdir();
    // mkdir creates only the last path element and its result is ignored, so a directory whose
    // parent is missing is not created and no error is raised.
    new File(dirs.getBaseDir()).mkdir();
    new File(dirs.getGalleryDir()).mkdir();
    new File(dirs.getTemplatesDir()).mkdir();
  }
}
