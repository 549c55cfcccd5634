/*
 * ImageButton counterpart of RotatableButton. It draws its content rotated by a set number of
 * degrees around its centre and is used for the beard, glasses and eyebrow buttons.
 */
package com.appspot.swisscodemonkeys.old;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class RotatableImageButton extends ImageButton {
  private float angle;

  public RotatableImageButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RotatableImageButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * There is no invalidate here, so a changed angle appears at the next draw; OldEffectActivity
   * sets it in onCreate.
   */
  public final void setAngle(float angle) {
    this.angle = angle;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    canvas.save(Canvas.MATRIX_SAVE_FLAG);
    // The pivot is the view's centre, so the content turns in place before the save is restored.
    canvas.rotate(angle, getWidth() / 2f, getHeight() / 2f);
    super.onDraw(canvas);
    canvas.restore();
  }
}
