/*
 * Maps each selectable face feature to one FeatureLayer, built when the enum initializes. Every
 * FeatureInstance of a given constant therefore shares that layer object and whatever bitmap it
 * loaded last. FeatureInstance saves a constant's name and restores it through valueOf, so
 * renaming or removing a constant stops saved data from restoring; fromSaved then logs and skips
 * that entry.
 */
package com.appspot.swisscodemonkeys.warp.filter;

import com.appspot.swisscodemonkeys.warp.DimenIds;

/**
 * An enumeration containing all the face features you can add.
 */
public enum FaceFeature {
    
    /**
     * These two use layers defined in this package: a resource bitmap drawn through the transform
     * matrix, and a 40 by 40 black oval.
     */
    CHIN   (new BitmapFeature(DimenIds.chin)),
    CIRCLE (new CircleFeature()),
    
    // Hairstyles
    
    BALD   (new VintageFilter(DimenIds.bald)),
    MOHAWK (new VintageFilter(DimenIds.mohawk)),
    OLD    (new BrightnessFilter(DimenIds.old)),
    
    // Beards
    
    BEARD1  (new ZoomFilter(DimenIds.beard1, 50, 38)),
    BEARD2  (new ZoomFilter(DimenIds.beard2, 54, 39)),
    BEARD3  (new ZoomFilter(DimenIds.beard3, 54, 43)),
    BEARD4  (new ZoomFilter(DimenIds.beard4, 28, 36)),
    BEARD5  (new ZoomFilter(DimenIds.beard5, 52, 32)),
    BEARD6  (new ZoomFilter(DimenIds.beard6, 51, 30)),
    BEARD7  (new ZoomFilter(DimenIds.beard7, 15, 34)),
    BEARD8  (new ZoomFilter(DimenIds.beard8, 50, 25)),
    BEARD9  (new ZoomFilter(DimenIds.beard9, 50, 38)),
    BEARD10 (new ZoomFilter(DimenIds.beard10, 52, 30)),
    BEARD11 (new ZoomFilter(DimenIds.beard11, 72, 44)),
    BEARD12 (new ZoomFilter(DimenIds.beard12, 56, 38)),
    BEARD13 (new ZoomFilter(DimenIds.beard13, 79, 41)),
    BEARD14 (new ZoomFilter(DimenIds.beard14, 48, 35)),
    BEARD15 (new ZoomFilter(DimenIds.beard15, 46, 36)),
    
    // Old man face
    
    OLD_BEARD1  (new TransformFilter(DimenIds.oldBeard1, 0.41f, 59, 236)),
    OLD_BEARD2  (new TransformFilter(DimenIds.oldBeard2, 0.41f, 59, 236)),
    OLD_BEARD3  (new ZoomFilter(DimenIds.oldBeard3, 187, 129, 0.67f)),
    OLD_BEARD4  (new ZoomFilter(DimenIds.oldBeard4, 187, 129, 0.67f)),
    OLD_BEARD5  (new ZoomFilter(DimenIds.oldBeard5, 204, 140, 0.3f)),
    OLD_BEARD6  (new ZoomFilter(DimenIds.oldBeard6, 204, 140, 0.3f)),
    OLD_BEARD7  (new TransformFilter(DimenIds.oldBeard7, 0.38f, 103, 285)),
    OLD_BEARD8  (new TransformFilter(DimenIds.oldBeard8, 0.38f, 103, 285)),
    
    // Glasses
    
    MONOCLE   (new TransformFilter(DimenIds.monocle, 0.55f, 178, 164)),
    GLASSES1  (new TransformFilter(DimenIds.glasses1, 0.62f, 51, 135)),
    GLASSES2  (new TransformFilter(DimenIds.glasses2, 0.65f, 45, 140)),
    GLASSES3  (new TransformFilter(DimenIds.glasses3, 0.65f, 45, 140)),
    GLASSES4  (new TransformFilter(DimenIds.glasses4, 0.65f, 45, 148)),
    GLASSES5  (new TransformFilter(DimenIds.glasses5, 0.65f, 45, 140)),
    GLASSES6  (new TransformFilter(DimenIds.glasses6, 0.57f, 60, 150)),
    
    // Eyebrows
    
    EYEBROWS1 (new TransformFilter(DimenIds.eyebrows1, 0.65f, 45, 131)),
    EYEBROWS2 (new TransformFilter(DimenIds.eyebrows2, 0.65f, 45, 131));
    
    /**
     * A single instance per constant, so state set by load on one feature instance is seen by all
     * others of the same type.
     */
    private final FeatureLayer featureLayer;
    
    private FaceFeature(FeatureLayer featureLayer) {
        this.featureLayer = featureLayer;
    }
    
    /**
     * Called by both FeatureInstance constructors to bind the instance to this shared layer.
     */
    public FeatureLayer getLayer() {
        return featureLayer;
    }
}
