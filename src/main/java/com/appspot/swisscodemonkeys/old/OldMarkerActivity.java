package com.appspot.swisscodemonkeys.old;

import android.content.Intent;
import android.graphics.drawable.Drawable;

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
    Drawable bg1 = getResources().getDrawable(R.drawable.label01);
    doneButton.setBackgroundDrawable(DrawableUtils.createBackground(bg1));
    ((RotatableButton)doneButton).setAngle(7);
  }
}
