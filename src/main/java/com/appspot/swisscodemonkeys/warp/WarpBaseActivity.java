/*
 * Base activity that, on creation, starts the ad and analytics libraries and copies the
 * application's shared session and storage paths into fields for subclasses. It also manages one
 * non-cancelable spinner progress dialog.
 */
package com.appspot.swisscodemonkeys.warp;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import cmn.SCMApp;

public class WarpBaseActivity extends SCMApp{
  private static final String baseTag = WarpBaseActivity.class.getSimpleName();

  private ProgressDialog progressDialog;
  
  public WarpProcessor session;
  protected StoragePaths dirs;

  /**
   * Null is ignored and any exception from dismiss is logged, so a dismiss before showProgress, or
   * a second dismiss, does not throw.
   */
  protected static void dismissDialog(DialogInterface dialog) {
    try {
      if (dialog != null) {
        dialog.dismiss();
      }
    } catch (Exception e) {
      Log.w(baseTag, e);
    }
  }

  protected final void showProgress(String text) {
    // Each call replaces the field, so dismissProgress can reach only the most recent dialog.
    progressDialog = new ProgressDialog(this);
    progressDialog.setCancelable(false);
    progressDialog.setIndeterminate(true);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.setMessage(text);
    progressDialog.show();
  }

  public final void dismissProgress() {
    dismissDialog(progressDialog);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    com.appbrain.AppBrain.init(this);
    ads.AnalyticsTracker.startTracking(this);
    session = ((BaseApplication) getApplication()).getSession();    
    dirs= ((BaseApplication) getApplication()).getDirs();
  }
}
