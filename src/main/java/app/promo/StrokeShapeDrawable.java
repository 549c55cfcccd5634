/*
 * Fills its shape with the drawable's own paint and then outlines it with a separate stroke paint.
 * Callers style the outline through getStrokePaint.
 */
package app.promo;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.Shape;

/**
 * Simple extension of {@link PaintDrawable} that adds a stroke paint.
 */
final class StrokeShapeDrawable extends PaintDrawable {
    private Paint strokePaint;

    public StrokeShapeDrawable(Shape shape) {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setShape(shape);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public final Paint getStrokePaint() {
        return strokePaint;
    }

    @Override
    protected final void onDraw(Shape shape, Canvas canvas, Paint paint) {
        shape.draw(canvas, paint);
        // A new Paint has stroke width 0, so no outline is drawn until a caller sets a positive
        // width.
        if (strokePaint.getStrokeWidth() > 0) {
            shape.draw(canvas, strokePaint);
        }
    }
}
