/*
 * Lets the user scrub, play, save and share the session's warp. onCreate leaves immediately when
 * the session has no image. Otherwise it binds the preview to the warp's output bitmap and the
 * seek bar to its strength on a 0 to 100 scale. play, startSave and share each build a fresh
 * animation or task for one run. The state those helpers need sits in package-visible fields they
 * receive through this activity.
 */
package com.appspot.swisscodemonkeys.warp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.SeekBar;

import com.appspot.swisscodemonkeys.effects.AnimatableImageView;
import com.appspot.swisscodemonkeys.image.ImageUtil;
import com.appspot.swisscodemonkeys.image.effects.ImageEffects;

/**
 * Plays the session's warp from the original image to the full effect. The seek bar sets the
 * strength by hand; save stores the still, share exports the animation as a GIF.
 */
public class AnimationActivity extends WarpBaseActivity {
  /** Guards the preview while the animation thread updates it. */
  final Object lock = new Object();
  AnimatableImageView previewView;
  SeekBar seekBar;
  /** The session's warp; its strength is the animation position. */
  WarpEffect animator;
  ImageUtil storage;
  ImageEffects imageScaler;
  /** The GIF export's progress, in percent. */
  ProgressDialog progressDialog;

  /** Plays the warp once, from none to full strength. */
  final void play() {
    // A new adapter is created per call, so each play runs its own 2000 ms pass from the start.
    AnimationFrameAdapter loop = new AnimationFrameAdapter(this, previewView);
    loop.setDuration(2000);
    loop.setInterpolator(new AccelerateDecelerateInterpolator());
    loop.setListener(new AnimationEffectListener(this));
    loop.start();
  }

  final void startSave() {
    // The progress dialog is shown before the task starts, so it is up for the whole time
    // SaveAnimationTask runs.
    showProgress(getString(StringIds.saving));
    new SaveAnimationTask(this).execute();
  }

  final void share() {
    // A new dialog on every share, kept in the field where GifExportTask, which is given this
    // activity, can reach it.
    progressDialog = new ProgressDialog(this);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    progressDialog.setMax(100);
    // Not cancelable, so the back key does not close the dialog while the export runs.
    progressDialog.setCancelable(false);
    progressDialog.show();
    new GifExportTask(this).execute();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout is set before the session check, so an activity that finishes early never looks
    // up a view.
    setContentView(LayoutIds.animationLayout);
    if (!session.hasBitmap()) {
      finish();
      return;
    }
    // The preview, the seek bar and play all work on this one WarpEffect taken from the session.
    animator = session.getEffects();
    storage = ImageUtil.create(this);
    imageScaler = new ImageEffects(this);

    previewView = (AnimatableImageView) findViewById(ViewIds.previewView);
    previewView.setImageBitmap(animator.getOutputBitmap());
    seekBar = (SeekBar) findViewById(ViewIds.seekBar);
    // Strength is read as a 0 to 1 value. For example 0.75 gives progress 75, and rounding turns
    // 0.999 into 100 instead of 99.
    seekBar.setProgress(Math.round(animator.getStrength() * 100));
    seekBar.setOnSeekBarChangeListener(new AnimationSeekListener(this));

    findViewById(ViewIds.playButton).setOnClickListener(new AnimationPlayListener(this));
    findViewById(ViewIds.saveButton).setOnClickListener(new AnimationSaveListener(this));
    findViewById(ViewIds.shareButton).setOnClickListener(new AnimationShareListener(this));
  }
}
