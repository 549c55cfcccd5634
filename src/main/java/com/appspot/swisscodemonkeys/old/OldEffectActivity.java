/*
 * Screen that shows the aged face. The user can cycle beard, glasses and eyebrow overlays,
 * randomise them, return to marker editing, or save and share. onCreate loads "old.warp" and wires
 * six tilted buttons to small listener classes. Those listeners reach into the package-visible
 * effect and effectImage fields. The base class hands the rendered bitmap to onEffectApplied, and
 * saving runs in SaveImageTask behind a progress dialog.
 */
package com.appspot.swisscodemonkeys.old;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import ads.AnalyticsTracker;

import cmn.DrawableUtils;

import com.appspot.old.R;
import com.appspot.swisscodemonkeys.warp.AbstractTemplateActivity;

public class OldEffectActivity extends AbstractTemplateActivity {
  /**
   * The same object as the inherited session, cast so that the listeners can call the overlay
   * methods.
   */
  OldOverlayEffect effect;
  /**
   * Receives every preview update, both from onEffectApplied and from the overlay listeners.
   */
  ImageView effectImage;
  private RotatableButton editMarkersButton;
  private RotatableButton saveAndShareButton;
  private RotatableButton randomizeButton;
  private RotatableImageButton beardButton;
  private RotatableImageButton glassesButton;
  private RotatableImageButton eyebrowsButton;

  @Override
  protected final void onEffectApplied(Bitmap bitmap) {
    effectImage.setImageBitmap(bitmap);
    dismissProgress();
    // Flags the session as modified once the rendered bitmap is on screen.
    effect.setModified(true);
  }

  protected final void saveAndShare() {
    showProgress(getString(R.string.saving));
    // session.getName() becomes the event label, and OldOverlayEffect.applyEffect sets that name
    // to null.
    AnalyticsTracker.trackEvent("save", "effect", session.getName(), 1);
    new SaveImageTask(this).execute();
  }

  @Override
  protected final void updateControls() {
  
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.old_effect_activity);
    effect = (OldOverlayEffect)session;
    // Without a bitmap there is nothing to warp, so the activity finishes before binding any view
    // and the view fields stay null.
    if (!session.hasBitmap()) {
      finish();
    } else {
      effectImage = (ImageView)findViewById(R.id.image);

      // The third argument is the progress text, and dismissProgress in onEffectApplied closes
      // that progress.
      loadEffect("old.warp", true, getString(R.string.applying_effect));

      editMarkersButton = (RotatableButton)findViewById(R.id.edit_markers);
      saveAndShareButton = (RotatableButton)findViewById(R.id.save_and_share);
      randomizeButton = (RotatableButton)findViewById(R.id.randomize);
      beardButton = (RotatableImageButton)findViewById(R.id.beard);
      glassesButton = (RotatableImageButton)findViewById(R.id.glasses);
      eyebrowsButton = (RotatableImageButton)findViewById(R.id.eyebrows);

      editMarkersButton.setOnClickListener(new EditMarkersClickListener(this));
      saveAndShareButton.setOnClickListener(new SaveClickListener(this));
      randomizeButton.setOnClickListener(new RandomizeClickListener(this));
      beardButton.setOnClickListener(new BeardClickListener(this));
      glassesButton.setOnClickListener(new GlassesClickListener(this));
      eyebrowsButton.setOnClickListener(new EyebrowsClickListener(this));
      // Each label drawable is paired with one tilt: label01 at 7 degrees, label02 at -13 and
      // label03 at 15. OldMarkerActivity also uses label01 at 7.
      editMarkersButton.setBackgroundDrawable(DrawableUtils.createBackground(getResources().getDrawable(R.drawable.label01)));
      editMarkersButton.setAngle(7);
      saveAndShareButton.setBackgroundDrawable(DrawableUtils.createBackground(getResources().getDrawable(R.drawable.label02)));
      saveAndShareButton.setAngle(-13);
      randomizeButton.setBackgroundDrawable(DrawableUtils.createBackground(getResources().getDrawable(R.drawable.label03)));
      randomizeButton.setAngle(15);
      beardButton.setBackgroundDrawable(DrawableUtils.createBackground(getResources().getDrawable(R.drawable.label01)));
      beardButton.setAngle(7);
      glassesButton.setBackgroundDrawable(DrawableUtils.createBackground(getResources().getDrawable(R.drawable.label03)));
      glassesButton.setAngle(15);
      eyebrowsButton.setBackgroundDrawable(DrawableUtils.createBackground(getResources().getDrawable(R.drawable.label02)));
      eyebrowsButton.setAngle(-13);
    }
  }
}
