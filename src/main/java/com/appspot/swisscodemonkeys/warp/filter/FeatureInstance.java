package com.appspot.swisscodemonkeys.warp.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;

import com.appspot.swisscodemonkeys.warp.WarpMesh;
import com.appspot.swisscodemonkeys.warp.deform.Metadata;
import com.appspot.swisscodemonkeys.warp.deform.MetadataBuilder;
import com.appspot.swisscodemonkeys.warp.deform.Scale;

import java.util.ArrayList;
import java.util.List;

/**
 * An instance of a face feature with its start and end placement and opacity.
 */
public class FeatureInstance {
    
    private static final String  TAG            = FeatureInstance.class.getSimpleName();
    /**
     * Passed as the view matrix in draw because the view is already folded into transformMatrix.
     * It is shared by all instances and must never be modified.
     */
    private static final Matrix  identityMatrix = new Matrix();
    
    private Matrix      transformMatrix;
    private FaceFeature type;
    private FeatureLayer     layer;
    private final Context    context;
    private Placement   startPlacement;
    private Placement   endPlacement;
    private int         startAlpha;
    private int         endAlpha;
    private Scale       overlay;
    
    /**
     * Creates a new feature with the specified type and initial placement.
     * @param type Feature type (can be found in {@link FaceFeature})
     * @param initial Initial placement of that feature
     * @param context An Android context used to load all bitmaps
     */
    public FeatureInstance(FaceFeature type, Placement initial, Context context) {
        // Passes the same object as start and end, so getMatrix skips interpolation. Opacity fades
        // from 0 to 255.
        this(type, initial, initial, 0, 255, context);
    }
    
    /**
     * Creates a new feature with the specified type and range of placements.
     * @param type Feature type (can be found in {@link FaceFeature})
     * @param initial Initial placement of that feature
     * @param p Final placement of that feature
     * @param startAlpha Initial opacity of the drawn feature
     * @param endAlpha Final opacity of the drawn feature
     * @param context An Android context used to load all bitmaps
     */
    public FeatureInstance(FaceFeature type, Placement initial, Placement p, int startAlpha, int endAlpha, Context context) {
        this.type = type;
        this.layer = type.getLayer();
        // The application context lets a cached instance load resources without holding on to an
        // activity.
        this.context = context.getApplicationContext();
        this.startPlacement = initial;
        this.endPlacement = p;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        // Create a new transform matrix
        resetMatrix();
    }
    
    /**
     * Creates a new feature from its saved representation.
     * @param savedState Configuration of the feature instance
     * @param context An Android context used to load all bitmaps
     */
    public FeatureInstance(Metadata savedState, Context context) {
        this.context = context;
        this.startAlpha = savedState.getStartAlpha();
        this.endAlpha = savedState.getEndAlpha();
        // These are always two separate objects, so restored instances always go through
        // interpolate, even when both saved placements are equal.
        this.startPlacement = new MatrixPlacement(savedState.getStartPlacement());
        this.endPlacement = new MatrixPlacement(savedState.getEndPlacement());
        // valueOf throws for an unknown label. fromSaved catches this and skips the entry.
        this.type = FaceFeature.valueOf(savedState.getLabel());
        this.layer = type.getLayer();
        if (savedState.hasOverlay())
            overlay = savedState.getOverlay();
        // Create a new transform matrix
        resetMatrix();
    }
    
    /**
     * Constructs a list of feature instances from its serialized equivalent.
     * Entries that cannot be restored are logged and skipped.
     */
    public static List<FeatureInstance> fromSaved(List<Metadata> features, Context context) {
        // The list is sized for every input, but any entry that fails is dropped, so the result
        // can be shorter. Input order is kept.
        List<FeatureInstance> allFeatures = new ArrayList<FeatureInstance>(features.size());
        for (Metadata feature : features) {
            try {
                allFeatures.add(new FeatureInstance(feature, context));
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }
        return allFeatures;
    }
    
    /**
     * Allocates a fresh matrix. Only the constructors call this.
     */
    private void resetMatrix() {
        transformMatrix = new Matrix();
    }
    
    // A C C E S S O R S
    
    public final int getStartAlpha() {
        return startAlpha;
    }
    
    public final FaceFeature getType() {
        return type;
    }
    
    public final int getEndAlpha() {
        return endAlpha;
    }
    
    /**
     * Returns the opacity interpolated between the start and end alpha.
     */
    public final int getAlpha(float fraction) {
        // Linear blend with no clamping. For 0 to 255 at fraction 0.25: round(63.75) = 64.
        // Fractions outside 0..1 give values outside the two alphas.
        return Math.round((1.0f - fraction) * startAlpha + endAlpha * fraction);
    }
    
    public final Bitmap getBitmap() {
        return layer.getBitmap();
    }
    
    public final float getWidth() {
        return layer.getWidth();
    }
    
    public final float getHeight() {
        return layer.getHeight();
    }
    
    public final Matrix getMatrix(float fraction) {
        // Reference comparison, true only for the single-placement constructor. Both branches
        // return a matrix the placement keeps and reuses, so callers should copy it rather than
        // change it.
        if (startPlacement == endPlacement)
            return startPlacement.getMatrix();
        return startPlacement.interpolate(endPlacement, fraction);
    }
    
    public final Scale getOverlay() {
        return overlay;
    }
    
    // L I F E C Y C L E
    
    /**
     * Notifies a {@link FeatureLayer} that it should acquire all resources for drawing.
     * @param target The sprite's original texture
     * @param targetMask Mask bitmap passed on to the layer
     * @param mesh The {@link WarpMesh} tied to the sprite
     * @param mvpMatrix The sprite's MVP matrix
     */
    public final void load(Bitmap target, Bitmap targetMask, WarpMesh mesh, Matrix mvpMatrix) {
        // Passes this so the layer can read the interpolated alpha.
        layer.load(target, targetMask, mesh, mvpMatrix, this, context);
    }
    
    /**
     * Draws the face feature on a {@link Canvas} at a given stage of animation.
     * @param canvas The canvas to draw on
     * @param fraction Progress between the initial and final placement
     * @param viewMatrix Matrix applied after the placement matrix
     * @param target The sprite's original texture
     * @param pixels Pixels in the sprite's original texture
     * @param targetMask Mask bitmap passed on to the layer
     */
    public final void draw(Canvas canvas, float fraction, Matrix viewMatrix, Bitmap target, int[] pixels, Bitmap targetMask) {
        // set copies, so the postConcat below never changes the placement's own matrix. The
        // placement is applied first, then the view.
        transformMatrix.set(getMatrix(fraction));
        // Multiply by the view matrix.
        transformMatrix.postConcat(viewMatrix);
        // Draw feature onto the canvas.
        layer.draw(canvas, fraction, identityMatrix, transformMatrix, target, pixels, targetMask, this);
    }
    
    /**
     * Draws the face feature on a {@link Canvas} with the given matrices.
     * @param canvas The canvas to draw on
     * @param fraction Progress between the feature instance's initial and final stage of animation
     * @param transformMatrixNext View matrix passed on to the layer
     * @param transformMatrix Transform matrix used for drawing
     * @param target The sprite's original texture
     * @param pixels Pixels in the sprite's original texture
     * @param targetMask Mask bitmap passed on to the layer
     */
    public final void drawWithMatrix(Canvas canvas, float fraction, Matrix transformMatrixNext, Matrix transformMatrix, Bitmap target, int[] pixels, Bitmap targetMask) {
        // The caller's matrix is copied into this instance's matrix, and only that copy reaches
        // the layer.
        this.transformMatrix.set(transformMatrix);
        layer.draw(canvas, fraction, transformMatrixNext, this.transformMatrix, target, pixels, targetMask, this);
    }
    
    /**
     * Sets the overlay saved together with this feature.
     * @param overlay The overlay to store
     */
    public final void setOverlay(Scale overlay) {
        this.overlay = overlay;
    }
    
    /**
     * Converts this feature instance into its saved representation.
     */
    public final Metadata toSaved() {
        MetadataBuilder warpConfig = Metadata.newBuilder();
        warpConfig.setStartAlpha(startAlpha);
        warpConfig.setEndAlpha(endAlpha);
        warpConfig.setStartPlacement(startPlacement.toSaved());
        warpConfig.setEndPlacement(endPlacement.toSaved());
        warpConfig.setLabel(type.name());
        // The overlay is optional; the metadata constructor restores it only when hasOverlay is
        // true.
        if (overlay != null)
            warpConfig.setOverlay(overlay);
        return warpConfig.build();
    }
}
