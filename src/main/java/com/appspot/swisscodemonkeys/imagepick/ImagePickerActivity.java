/*
 * Shows a picker screen with gallery, camera and, when its class can be loaded, Facebook buttons,
 * plus a thumbnail of the last chosen image. Picker and camera results arrive in onActivityResult
 * and go to selectPhoto. selectPhoto sends a SELECT_PHOTO intent inside this package and stores
 * the URI as lastImageUri in the default preferences. onResume reads lastImageUri on every resume
 * to rebuild the thumbnail. The camera listener sets photoPath, and the instance state carries it
 * across recreation so the capture result can still be matched to its file.
 */
package com.appspot.swisscodemonkeys.imagepick;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import ads.AnalyticsTracker;

import cmn.PreferenceWriter;
import cmn.SCMApp;

import com.appspot.swisscodemonkeys.image.ImageUtil;
import com.appspot.swisscodemonkeys.resources.Ids;
import com.appspot.swisscodemonkeys.resources.Layouts;

import java.io.File;

public class ImagePickerActivity extends SCMApp {
  /**
   * Request codes matched in onActivityResult; a result with any other code is ignored there.
   */
  private static final int IMAGE_PICK_SEQ = 100;
  private static final int IMAGE_CAPTURE_SEQ = 101;

  protected ImageUtil imagePicker;

  /**
   * Written by CameraClickListener before capture and read back when the capture result arrives;
   * it may be null.
   */
  protected String photoPath;

  /**
   * Forwards a chosen image to the SELECT_PHOTO handler and then records it as lastImageUri for
   * onResume's thumbnail. Picker results, readable camera files and the last-image listener all
   * arrive here.
   */
  void selectPhoto(Uri uri) {
    Intent i = new Intent("com.appspot.swisscodemonkeys.SELECT_PHOTO");
    // setPackage limits the implicit intent to components of this app.
    i.setPackage(getPackageName());
    i.putExtra("uri", uri);
    startActivity(i);
    SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(this).edit();
    preferences.putString("lastImageUri", uri.toString());
    PreferenceWriter.getInstance().apply(preferences);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A cancelled result skips both branches, whatever the request code.
    if (resultCode == Activity.RESULT_CANCELED) return;

    // URI of selected image
    Uri uri;
    switch (requestCode) {
    case IMAGE_PICK_SEQ:
        // A result without an intent or a uri picks nothing.
        if (data == null || data.getData() == null) return;
        uri = data.getData();
        selectPhoto(uri);
        break;
    case IMAGE_CAPTURE_SEQ:
      if (photoPath==null) {
        Log.w("imagePick", "no photo path");
        return;
      }
      // If the camera wrote a readable file at photoPath, that file is selected by URI. Otherwise
      // the code falls back to a bitmap in the "data" extra.
      File cameraFile = new File(photoPath);
      boolean photoExists=false;
      try {
        photoExists=cameraFile.exists()&&cameraFile.canRead();
      } catch (SecurityException e) {
        e.printStackTrace();
      }
      if (photoExists) {
        try {
          uri = Uri.fromFile(cameraFile);
          selectPhoto(uri);
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        if (data!=null&&data.getExtras()!=null) {
          Bitmap bmp = (Bitmap) data.getExtras().getParcelable("data");
          // The fallback sends the bitmap itself under "bitmap" instead of a "uri", and
          // lastImageUri is left unchanged.
          Intent i = new Intent("com.appspot.swisscodemonkeys.SELECT_PHOTO");
          i.setPackage(getPackageName());
          i.putExtra("bitmap", bmp);
          startActivity(i);
        }
      }
      break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setFormat(PixelFormat.RGBA_8888);
    // imagePicker has to exist before the click listeners and onResume use it.
    imagePicker=ImageUtil.create(this);
    // Android requires window features to be requested before setContentView adds content.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    AnalyticsTracker.startTracking(this);

    setContentView(Layouts.imagePickLayout);
    Button hiddenButton=(Button)findViewById(Ids.hiddenButton);
    hiddenButton.setVisibility(View.GONE);
    findViewById(Ids.headerView);
    findViewById(Ids.footerView);

    Button galleryButton = (Button) findViewById(Ids.galleryButton);
    galleryButton.setOnClickListener(new GalleryClickListener(this));

    Button cameraButton = (Button) findViewById(Ids.cameraButton);
    cameraButton.setOnClickListener(new CameraClickListener(this));

    Button facebookButton = (Button) findViewById(Ids.facebookButton);
    try {
      // If this class cannot be loaded, the Facebook button is hidden instead of wired.
      Class facebookActivityClass = Class.forName("com.appspot.swisscodemonkeys.facebook.FacebookPickImageActivity");
      facebookButton.setOnClickListener(new FacebookClickListener(this, facebookActivityClass));
    } catch (ClassNotFoundException e) {
      facebookButton.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Reads back the path saved in onSaveInstanceState; a path that was saved as null comes back
    // as null.
    photoPath = savedInstanceState.getString("photoPath");
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, so an image picked through selectPhoto shows as the thumbnail when the
    // user returns.
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
    String lastImageUri = preferences.getString("lastImageUri", "");
    boolean lastImagePresent = false;
    // The "" default means no image has been selected yet, and the container is hidden.
    if (lastImageUri.length() > 0) {
      Uri uri = Uri.parse(lastImageUri);

      // Scale to thumbnail
      Bitmap bitmap = imagePicker.decodeBitmapFromUri(uri, 64);
      // A null decode, when the stored URI cannot be read as a bitmap, also hides the container.
      if (bitmap != null) {
        ImageView imageView = (ImageView) findViewById(Ids.lastImageView);
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(new LastImageClickListener(this, uri));

        lastImagePresent = true;
      }
    }

    View lastImageContainer = findViewById(Ids.lastImageContainer);
    lastImageContainer.setVisibility(lastImagePresent ? View.VISIBLE : View.GONE);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // photoPath may be null here; the capture branch then logs "no photo path" and returns.
    outState.putString("photoPath", photoPath);
  }

}
