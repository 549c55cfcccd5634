/*
 * Marker editing screen for the aging app. When the markers are done it resets the overlay choices
 * and moves on to a new OldEffectActivity, and it tilts the done button like the effect screen's
 * labels.
 */
package com.appspot.swisscodemonkeys.old;

import android.content.Intent;

import cmn.DrawableUtils;

import com.appspot.old.R;
import com.appspot.swisscodemonkeys.warp.MarkerActivity;

public class OldMarkerActivity extends MarkerActivity {
  @Override
  protected final void onMarkersDone() {
    ((OldOverlayEffect)session).clearOverlays();
    startActivity(new Intent(this, OldEffectActivity.class));
    finish();
  }

  @Override
  protected final void styleDoneButton() {
    doneButton.setBackgroundDrawable(DrawableUtils.createBackground(getResources().getDrawable(R.drawable.label01)));
    ((RotatableButton)doneButton).setAngle(7);
  }
}
