/*
 * Receives the image loader's result: a non-null ImageResult becomes the source image and path,
 * and then the current mode is shown.
 */
package com.appspot.swisscodemonkeys.effects;

import cmn.ResultCallback;

import com.appspot.swisscodemonkeys.image.ImageResult;

final class LoadCallback implements ResultCallback {
  private EffectsController controller;

  LoadCallback(EffectsController controller) {
    this.controller = controller;
  }

  @Override
  public final void onResult(Object result) {
    // A null result is ignored, so ensureMode is not reached and no mode is shown.
    if (result != null) {
      ImageResult r = (ImageResult) result;
      controller.setSourceImage(r.bitmap);

      controller.model.setImagePath(r.title);
      
      // show the current mode, defaulting to the effect list
      controller.ensureMode();
    }
  }
}
