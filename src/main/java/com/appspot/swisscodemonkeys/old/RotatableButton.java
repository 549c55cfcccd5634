/*
 * Button that draws its content tilted by a set angle around its centre; the effect, gallery and
 * marker screens set that angle.
 */
package com.appspot.swisscodemonkeys.old;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;

public class RotatableButton extends Button {
  private float angle;

  public RotatableButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RotatableButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Takes degrees, as canvas.rotate does. It does not invalidate, so a new angle shows at the next
   * draw.
   */
  public final void setAngle(float angle) {
    this.angle = angle;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    canvas.save(Canvas.MATRIX_SAVE_FLAG);
    canvas.rotate(angle, getWidth() / 2f, getHeight() / 2f);
    super.onDraw(canvas); 
    // Restoring undoes the rotation so that it does not carry into later drawing on the same
    // canvas.
    canvas.restore();
  }
}
