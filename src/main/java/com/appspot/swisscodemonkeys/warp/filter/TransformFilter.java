package com.appspot.swisscodemonkeys.warp.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.appspot.swisscodemonkeys.warp.WarpMesh;

/**
 * Renders a layer with a fixed placement transform that is applied
 * relative to the destination matrix of the target.
 */
public final class TransformFilter extends BitmapFeature {
	private final Matrix transform;
	private final Matrix tempMatrix;
	
	private final Matrix inverseTransform;

	/**
	 * Until load runs, inverseTransform is the identity and draw passes matrix through unchanged.
	 */
	public TransformFilter(int bitmapResId, float dx, float dy, float scale) {
		super(bitmapResId);
		transform = new MatrixPlacement(dx, 0f, dy, scale).getMatrix();
		tempMatrix = new Matrix();
		inverseTransform = new Matrix();
	}

	@Override
	public final void load(Bitmap colors, Bitmap source, WarpMesh sourceMesh, Matrix destinationMatrix, FeatureInstance instance,
            Context context) {
		super.load(colors, source, sourceMesh, destinationMatrix, instance, context);
		
		// Create the inverse matrix of the placement transformation that is defined
		// in the constructor.
        destinationMatrix.invert(inverseTransform);
        inverseTransform.postConcat(transform);
        
        // Change the placement of the filter to fit the actual coordinates.
        inverseTransform.postConcat(destinationMatrix);
	}
	
    @Override
	public final void draw(Canvas canvas, float bgRatio, Matrix unwarpMatrix, Matrix matrix, Bitmap warpedBitmap, int[] pixelBuffer,
            Bitmap mask, FeatureInstance instance) {
        // Reused on every draw; matrix applies first, then inverseTransform, before the result
        // goes to BitmapFeature.draw.
        tempMatrix.set(matrix);
        tempMatrix.postConcat(inverseTransform);
		super.draw(canvas, bgRatio, unwarpMatrix, tempMatrix, warpedBitmap, pixelBuffer, mask, instance);
	}
}
