/*
 * Mutable holder for an image, a platform face detector and deform settings, the settings starting
 * as their default instance.
 */
package com.appspot.swisscodemonkeys.warp;

import com.appspot.swisscodemonkeys.warp.deform.DeformSettings;

public final class FaceDetectState {
  public android.graphics.Bitmap image;
  public android.media.FaceDetector faceDetector;

  DeformSettings state = DeformSettings.getDefaultInstance();
}
