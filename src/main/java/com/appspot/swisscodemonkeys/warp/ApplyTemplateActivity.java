/*
 * Concrete template screen. onCreate ends at once when the session holds no image. Otherwise it
 * wires apply and cancel and renders the identity template from the assets. Each rendered bitmap
 * replaces the image view's content and closes the progress. startSave shows a saving dialog and
 * runs SaveTemplateTask.
 */
package com.appspot.swisscodemonkeys.warp;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Applies a template from the list to the session's image; apply saves and shares the result.
 */
public class ApplyTemplateActivity extends AbstractTemplateActivity {
  private ImageView imageView;

  @Override
  protected void onEffectApplied(Bitmap bitmap) {
    imageView.setImageBitmap(bitmap);
    // Closes the dialog that loadEffect opened. AbstractTemplateActivity dismisses it only on
    // failure, so on success this line is the one that closes it.
    dismissProgress();
  }

  /**
   * Left empty because this screen has no controls that depend on the rendered template.
   */
  @Override
  protected void updateControls() {
  }

  final void startSave() {
    showProgress(getString(StringIds.saving));
    new SaveTemplateTask(this).execute();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.templateLayout);
    // Finishing here comes before any view lookup or load, so nothing runs against a missing
    // image.
    if (!session.hasBitmap()) {
      finish();
      return;
    }
    imageView = (ImageView) findViewById(ViewIds.image);
    findViewById(ViewIds.applyButton).setOnClickListener(new ApplyTemplateClickListener(this));
    findViewById(ViewIds.cancelButton).setOnClickListener(new CancelClickListener(this));
    // Starts from the image as it is; the list offers the templates.
    loadEffect("_identity_effect_.warp", true, getString(StringIds.loading));
  }
}
