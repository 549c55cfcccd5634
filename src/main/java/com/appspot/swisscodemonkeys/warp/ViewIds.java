/*
 * Maps the R.id values of views inside the warp layouts onto constants that activities pass to
 * findViewById.
 */
package com.appspot.swisscodemonkeys.warp;

import com.appspot.swisscodemonkeys.R;

/**
 * View ids of the warp screens.
 */
public final class ViewIds {
  public static final int galleryButton = R.id.gallery_button;
  public static final int cameraButton = R.id.camera_button;
  public static final int facebookButton = R.id.facebook_button;
  public static final int listView = R.id.list_view;
  public static final int thumbnail = R.id.thumbnail;
  public static final int overlay = R.id.overlay;
  public static final int title = R.id.title;
  public static final int image = R.id.image;
  /**
   * moveMarkerView, cropToggle and doneButton are the views MarkerActivity looks up in the marker
   * layout; it casts them to MoveMarkerView, CheckBox and Button, so the layout must use those
   * types.
   */
  public static final int moveMarkerView = R.id.move_marker_view;
  public static final int cropToggle = R.id.crop_toggle;
  public static final int doneButton = R.id.done_button;
  public static final int originalToggleButton = R.id.original_toggle_button;
  public static final int modeToggleButton = R.id.mode_toggle_button;
  public static final int cancelButton = R.id.cancel_button;
  public static final int applyButton = R.id.apply_button;
  public static final int gallery = R.id.gallery;
  /**
   * Undo and redo, step buttons, then the preview, seek bar and playback, save and share controls.
   */
  public static final int undoButton = R.id.undo_button;
  public static final int redoButton = R.id.redo_button;
  public static final int nextButton = R.id.next_button;
  public static final int prevButton = R.id.prev_button;
  public static final int previewView = R.id.preview_view;
  public static final int seekBar = R.id.seek_bar;
  public static final int playButton = R.id.play_button;
  public static final int saveButton = R.id.save_button;
  public static final int shareButton = R.id.share_button;
}
