/*
 * Screen for placing face-feature overlays on the session image with markers. onCreate clears the
 * session's overlays, starts in warped and single-position mode, and fills a thumbnail gallery
 * with four preset features; the listeners created here call the static helpers. Every marker is a
 * WarpImage with an original and a warped position; currentMode derives the preview mode from
 * warped and singlePosition, and updateMarkers pushes it to every marker. applyMarkers turns the
 * markers into FeatureInstances from their grid size, scale and rotation, stores them in the
 * session and finishes.
 */
package com.appspot.swisscodemonkeys.warp;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.Gallery;

import com.appspot.swisscodemonkeys.warp.filter.FaceFeature;
import com.appspot.swisscodemonkeys.warp.filter.FeatureInstance;
import com.appspot.swisscodemonkeys.warp.filter.MatrixPlacement;

import java.util.ArrayList;
import java.util.List;

public class OverlayActivity extends WarpBaseActivity {
  static final String overlayTag = OverlayActivity.class.getSimpleName();
  
  private Button doneButton;
  private Button originalToggleButton;
  private Button modeToggleButton;
  private Button cancelButton;
  private Button undoButton;
  private Button redoButton;
  private Button nextButton;
  private Button prevButton;
  /**
   * Every element is cast to WarpImage here, so anything else added would throw
   * ClassCastException.
   */
  MoveMarkerView moveMarkerView;
  
  /**
   * Taken from the application in onCreate; it comes from the same getter as the inherited session
   * field.
   */
  WarpProcessor appSession;
  
  
  WarpThumbnailAdapter overlayAdapter;
  
  private Gallery gallery;
  
  /**
   * True shows the session's preview bitmap, false the original bitmap.
   */
  boolean warped;
  /**
   * When true, it overrides warped in currentMode.
   */
  boolean singlePosition;

  /** Places a marker for the given feature at the center of its current position. */
  static void addFeatureMarker(OverlayActivity activity, FeatureInstance feature) {
    // Values 2 and 5 of an Android Matrix are the x and y translations, so the center is the
    // top-left plus half the unscaled feature size. Example: translation x 78 and width 100 give
    // centerX 128.
    float[] values = new float[9];
    feature.getMatrix(0.0f).getValues(values);
    float left = values[2];
    float centerX = feature.getWidth() / 2.0f + left;
    float centerY = values[5] + feature.getHeight() / 2.0f;
    WarpImage marker = new WarpImage(feature, centerX, centerY, activity.currentMode(),
        activity.appSession.getBitmap(), activity.appSession.getPreviewBitmap());
    activity.moveMarkerView.addMarker(marker);
    activity.moveMarkerView.invalidate();
  }

  static void applyWarped(OverlayActivity activity, boolean warpState) {
    activity.setWarped(warpState);
  }
  
  /**
   * Swaps the shown bitmap, updates every marker's mode and labels the toggle with the state a
   * click would switch to.
   */
  private void setWarped(boolean warpState) {    
    warped = warpState;
    moveMarkerView.setBitmap(
        warped ? appSession.getPreviewBitmap() : appSession.getBitmap());
    updateMarkers();
    moveMarkerView.invalidate();
    originalToggleButton.setText(warped ? "original" : "warped");
  }

  /** Logs the placement of the selected marker. */
  static void logSelectedMarker(OverlayActivity activity) {
    // Needs a selected element that is a WarpImage.
    WarpImage marker = (WarpImage) activity.moveMarkerView.getSelectedElement();
    float scale = marker.getScale();
    float width = marker.getGrid().getWidth();
    float height = marker.getGrid().getHeight();
    // The top-left is the center minus half the scaled grid size. Example: center 200, width 100
    // and scale 1.5 give x 125.
    float x = marker.originalPosition[0] - width * scale / 2.0f;
    float y = marker.originalPosition[1] - height * scale / 2.0f;
    Log.v(overlayTag, "imageSize: " + activity.appSession.getBitmap().getWidth() + ", "
        + activity.appSession.getBitmap().getHeight());
    Log.v(overlayTag, "translation: " + x + ", " + y);
    Log.v(overlayTag, "scale: " + scale);
    Log.v(overlayTag, "rotation: " + marker.getRotation());
    Log.v(overlayTag, "----");
  }
  
  final void setSinglePosition(boolean newSingle) {
    singlePosition = newSingle;
    updateMarkers();
    moveMarkerView.invalidate();
    modeToggleButton.setText(singlePosition ? "from-to" : "single");    
  }

  /** Turns the placed markers into feature instances, hands them to the session and finishes. */
  @SuppressWarnings("unchecked")
  static void applyMarkers(OverlayActivity activity) {
    List<FeatureInstance> instances = new ArrayList<FeatureInstance>();
    for (WarpElement element : (List<WarpElement>) activity.moveMarkerView.getElements()) {
      WarpImage marker = (WarpImage) element;
      float width = marker.grid.getWidth();
      float height = marker.grid.getHeight();
      // As in logSelectedMarker, the marker's center becomes the top-left translation of the
      // scaled grid.
      MatrixPlacement from = new MatrixPlacement(marker.scale, marker.rotation,
          marker.originalPosition[0] - marker.scale * width / 2.0f,
          marker.originalPosition[1] - marker.scale * height / 2.0f);
      FeatureInstance instance;
      // An unwarped marker starts and ends at the same placement. Any other marker ends at
      // warpedPosition with the same scale and rotation.
      if (marker.isUnwarped()) {
        instance = new FeatureInstance(marker.grid.getType(), from, from,
            marker.grid.getStartAlpha(), marker.grid.getEndAlpha(), activity.getApplicationContext());
      } else {
        MatrixPlacement to = new MatrixPlacement(marker.scale, marker.rotation,
            marker.warpedPosition[0] - width * marker.scale / 2.0f,
            marker.warpedPosition[1] - height * marker.scale / 2.0f);
        instance = new FeatureInstance(marker.grid.getType(), from, to,
            marker.grid.getStartAlpha(), marker.grid.getEndAlpha(), activity.getApplicationContext());
      }
      instances.add(instance);
    }
    // Replaces the empty overlay list set in onCreate, then closes the screen.
    activity.appSession.setOverlays(instances);
    activity.finish();
  }
  
  @SuppressWarnings("unchecked")
  private void updateMarkers() {
    for (WarpElement element : (List<WarpElement>) moveMarkerView.getElements()) {
      ((WarpImage) element).setMode(
          currentMode());
    }
  }
  
  final PreviewMode currentMode() {    
    // singlePosition takes precedence, so when both flags are true the mode is SINGLE_POSITION.
    PreviewMode mode = warped ? PreviewMode.WARPED : PreviewMode.ORIGINAL;
    if (singlePosition) {
      mode = PreviewMode.SINGLE_POSITION;
    }
    return mode;
  }


   protected final void resetMarkers() {
     moveMarkerView.clearMarkers();
     moveMarkerView.invalidate();
   }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);    
    
    final BaseApplication baseApp =(BaseApplication)getApplication();
    
    setContentView(LayoutIds.overlayLayout);    
        
    // Must be set before setWarped below, which reads the session's bitmaps.
    appSession= baseApp.getSession();    
    
    moveMarkerView = (MoveMarkerView) findViewById(ViewIds.moveMarkerView);
    moveMarkerView.initialize();
    // Starts with no overlays; applyMarkers fills them when the user is done.
    appSession.setOverlays(new ArrayList<FeatureInstance>());


    doneButton = (Button) findViewById(ViewIds.doneButton);
    doneButton.setOnClickListener(new OverlayResetListener(this));

    originalToggleButton = (Button) findViewById(ViewIds.originalToggleButton);
    originalToggleButton.setOnClickListener(new OverlayFlagToggleListener(this));

    modeToggleButton = (Button) findViewById(ViewIds.modeToggleButton);
    modeToggleButton.setOnClickListener(new OverlayInvertListener(this));

    cancelButton = (Button) findViewById(ViewIds.cancelButton);
    cancelButton.setOnClickListener(new OverlayApplyListener(this));
    
    // Both setters use moveMarkerView and the toggle buttons, so they run only after these are
    // found. The labels then read original and from-to.
    setWarped(true);
    setSinglePosition(true);
    
    gallery = (Gallery) findViewById(ViewIds.gallery);
    overlayAdapter =new WarpThumbnailAdapter(this,baseApp.getSession().getBitmap(),
        baseApp.getSession().getPreviewBitmap(),baseApp.getSession().getSettings());
        
    List<FeatureInstance> featureInstanceList = new ArrayList<FeatureInstance>();
    MatrixPlacement matrix;  
    
    // CHIN sits at a fixed translation (78, 291), CIRCLE and BALD at the settings midpoint, and
    // OLD at the origin. Each uses the same start and end placement with alpha from 0 to 255.
    matrix = new MatrixPlacement(1.0f, 0,78,291);
    featureInstanceList.add(new FeatureInstance(FaceFeature.CHIN,matrix,matrix,0,255,getApplicationContext()));               

    matrix = new MatrixPlacement(1.0f, 0,baseApp.getSession().getSettings().getMidPoint()[0],baseApp.getSession().getSettings().getMidPoint()[1]);
    featureInstanceList.add(new FeatureInstance(FaceFeature.CIRCLE,matrix,matrix,0,255,getApplicationContext()));               
    
    matrix = new MatrixPlacement(1.0f, 0,baseApp.getSession().getSettings().getMidPoint()[0],baseApp.getSession().getSettings().getMidPoint()[1]);
    featureInstanceList.add(new FeatureInstance(FaceFeature.BALD,matrix,matrix,0,255,getApplicationContext()));               
    
    matrix = new MatrixPlacement(1.0f, 0,0,0);
    featureInstanceList.add(new FeatureInstance(FaceFeature.OLD,matrix,matrix,0,255,getApplicationContext()));               

    // items is assigned directly, before the adapter is attached to the gallery.
    overlayAdapter.items = featureInstanceList;
    
    gallery.setOnItemClickListener(new OverlayItemClickListener(this));
    gallery.setAdapter(overlayAdapter);    
    
    
    undoButton = (Button) findViewById(ViewIds.undoButton);
    redoButton = (Button) findViewById(ViewIds.redoButton);
    undoButton.setOnClickListener(new ScaleUpClickListener(this));
    redoButton.setOnClickListener(new ScaleDownClickListener(this));
    
    nextButton = (Button) findViewById(ViewIds.nextButton);
    prevButton = (Button) findViewById(ViewIds.prevButton);
    nextButton.setOnClickListener(new RotateClockwiseClickListener(this));
    prevButton.setOnClickListener(new RotateCounterclockwiseClickListener(this));    
    
  }
}
