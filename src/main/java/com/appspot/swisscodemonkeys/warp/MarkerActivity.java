/*
 * Builds the marker screen from the session's bitmap: eye, mouth and chin handles start from saved
 * or detected markers, or from a default face scaled to the image, and are placed on a
 * MoveMarkerView. getMarkers reads the handles back as a WarpMesh in bitmap coordinates. proceed
 * renders the session's effect before the subclass's onMarkersDone runs. Subclasses supply
 * onMarkersDone and styleDoneButton.
 */
package com.appspot.swisscodemonkeys.warp;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;

import com.appspot.swisscodemonkeys.warp.deform.DeformSettings;
import com.appspot.swisscodemonkeys.warp.deform.Point;
import com.appspot.swisscodemonkeys.warp.deform.PointBuilder;
import com.appspot.swisscodemonkeys.warp.deform.SettingsBuilder;

/**
 * Lets the user place the eye, mouth and chin markers on the session's image and optionally crop
 * it. Done hands the markers to the session and calls onMarkersDone.
 */
public abstract class MarkerActivity extends WarpBaseActivity {
  protected Button doneButton;
  MoveMarkerView markerView;
  CropSelection cropSelection;
  private Bitmap bitmap;
  private ControlPoint leftEye;
  private ControlPoint rightEye;
  private OvalHandle mouth;
  private ArcHandle chin;

  /** Called once the session holds the new markers (and crop). */
  protected abstract void onMarkersDone();

  protected abstract void styleDoneButton();

  /**
   * Copies a handle's current position, index 0 as x and index 1 as y; OvalHandle and ArcHandle
   * are passed here as ControlPoint.
   */
  private static PointBuilder toPoint(ControlPoint marker) {
    PointBuilder pb = Point.newBuilder();
    pb.setX(marker.getPosition()[0]);
    pb.setY(marker.getPosition()[1]);
    return pb;
  }

  /** The markers as a mesh in the coordinates of the session's image. */
  final WarpMesh getMarkers() {
    // Handles are read as they are now, so the mesh reflects the latest drag; it needs onCreate to
    // have set the bitmap and all four handles.
    SettingsBuilder builder = DeformSettings.newBuilder();
    builder.setLeftEye(toPoint(leftEye));
    builder.setRightEye(toPoint(rightEye));
    builder.setMouth(toPoint(mouth));
    builder.setChin(toPoint(chin));
    builder.setWidth(bitmap.getWidth());
    builder.setHeight(bitmap.getHeight());
    return new WarpMesh(builder.build());
  }

  /** Renders the image with the markers just set, then leaves the screen. */
  final void proceed() {
    session.applyEffect();
    onMarkersDone();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.markerLayout);
    // Without a bitmap the screen closes at once, and none of the views below are wired.
    if (!session.hasBitmap()) {
      finish();
      return;
    }
    bitmap = session.getBitmap();

    // Start from the session's markers, else from the detected face, else from the default face
    // stretched over the image.
    WarpMesh mesh = session.getSettings() != null ? session.getSettings()
        : session.getEffects().getFaceParams();
    // A missing mesh, or one with a zero side, falls back to the default, scaled per axis by
    // bitmap size over default size; for example, a 400 by 500 default on an 800 by 1000 bitmap
    // gets 2.0 on both axes.
    if (mesh == null || mesh.getWidth() == 0 || mesh.getHeight() == 0) {
      mesh = new WarpMesh(TemplateDefaults.DEFAULT);
      mesh.scaleXY(bitmap.getWidth() / (float) mesh.getWidth(),
          bitmap.getHeight() / (float) mesh.getHeight());
    }
    leftEye = new ControlPoint(mesh.getStartPoint()[0], mesh.getStartPoint()[1], "eye", 40, 40);
    rightEye = new ControlPoint(mesh.getEndPoint()[0], mesh.getEndPoint()[1], "eye", 40, 40);
    mouth = new OvalHandle(mesh.getBottomPoint()[0], mesh.getBottomPoint()[1], "mouth", 80);
    chin = new ArcHandle(mesh.getCornerPoint()[0], mesh.getCornerPoint()[1], "chin");

    markerView = (MoveMarkerView) findViewById(ViewIds.moveMarkerView);
    markerView.initialize();
    markerView.setBitmap(bitmap);
    // Order matters: each addMarker selects its element and later ones sit on top, so leftEye
    // starts selected and the eyes win hit tests where handles overlap.
    markerView.addMarker(chin);
    markerView.addMarker(mouth);
    markerView.addMarker(rightEye);
    markerView.addMarker(leftEye);

    cropSelection = new CropSelection(markerView, bitmap.getWidth(), bitmap.getHeight());
    ((CheckBox) findViewById(ViewIds.cropToggle)).setOnCheckedChangeListener(cropSelection);

    doneButton = (Button) findViewById(ViewIds.doneButton);
    doneButton.setOnClickListener(new MarkerClickListener(this));
    // Runs after doneButton is assigned, so subclasses can use the field.
    styleDoneButton();
  }
}
