/*
 * Draws the feature bitmap scaled by a fixed factor so that the point (originX, originY) lands on
 * the default mesh's bottom point, then shifts it to follow the actual mesh. load builds transform
 * once from destinationMatrix and sourceMesh. draw appends it to each frame's matrix and hands off
 * to the inherited draw. Until load runs, transform is the identity.
 */
package com.appspot.swisscodemonkeys.warp.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.appspot.swisscodemonkeys.warp.TemplateDefaults;
import com.appspot.swisscodemonkeys.warp.WarpMesh;

/**
 * Scales the feature bitmap uniformly around an origin
 * and positions it onto the image.
 */
public final class ZoomFilter extends BitmapFeature {
	private final Matrix transform;
	private final Matrix tempMatrix;
	
	private final float originX;
	private final float originY;
	private final float scale;

	public ZoomFilter(int bitmapResId, float originX, float originY) {
		this(bitmapResId, originX, originY, 1f);
	}

	public ZoomFilter(int bitmapResId, float originX, float originY, float scale) {
		super(bitmapResId);
		this.scale = scale;
		this.originX = originX;
		this.originY = originY;
		this.transform = new Matrix();
		this.tempMatrix = new Matrix();
	}

	@Override
	public final void load(Bitmap background, Bitmap colors, WarpMesh sourceMesh, Matrix destinationMatrix, FeatureInstance instance,
            Context context) {
		super.load(background, colors, sourceMesh, destinationMatrix, instance, context);
		WarpMesh defaultMesh = new WarpMesh(TemplateDefaults.DEFAULT);
		
        // Starting from the inverse takes matrix's output back to template space, where it is
        // scaled and moved, and then it is mapped forward again. With scale 2, origin (10, 20) and
        // bottom (100, 200), the point (10, 20) becomes (20, 40) and then (100, 200).
        destinationMatrix.invert(transform);

        // Scale around origin of source bitmap.
        transform.postScale(scale, scale);
        transform.postTranslate(defaultMesh.getBottomPoint()[0] - originX * scale, defaultMesh.getBottomPoint()[1] - originY * scale);
        
        // Adjust matrix to fit the warp transform.
        transform.postConcat(destinationMatrix);

		// Figure out the drawing offset for the new destination matrix.
		float[] defaultOrigin = new float[] { defaultMesh.getBottomPoint()[0], defaultMesh.getBottomPoint()[1] };
		destinationMatrix.mapPoints(defaultOrigin);
        // Moves the result by the gap between the actual mesh's bottom point and where
        // destinationMatrix puts the default one; (310, 420) against (300, 400) shifts it by (10,
        // 20).
        float offsetX = sourceMesh.getBottomPoint()[0] - defaultOrigin[0];
        float offsetY = sourceMesh.getBottomPoint()[1] - defaultOrigin[1];
        transform.postTranslate(offsetX, offsetY);
	}

    @Override
	public final void draw(Canvas canvas, float bgRatio, Matrix unwarpMatrix, Matrix matrix, Bitmap warpedBitmap, int[] pixelBuffer,
            Bitmap mask, FeatureInstance instance) {
        // Copies matrix so the caller's matrix stays unchanged, then applies transform after it.
        tempMatrix.set(matrix);
        tempMatrix.postConcat(transform);
		super.draw(canvas, bgRatio, unwarpMatrix, tempMatrix, warpedBitmap, pixelBuffer, mask, instance);
	}
}
