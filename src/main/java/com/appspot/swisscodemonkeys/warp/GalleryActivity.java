/*
 * Abstract gallery screen that lists saved warp entries and starts a warp session from an entry, a
 * picked image, a camera photo or an incoming FACE intent. On every resume a LoadEntriesTask fills
 * the list through loadEntries, which parses warp_ files in ReverseNameComparator order and
 * renames unusable ones with an invalid_ prefix. Each selection resets the shared session, shows a
 * progress dialog and hands the session an asynchronous load with a runnable callback. Subclasses
 * supply resetView and refreshView. photoPath survives instance-state save and restore so that
 * camera request 101 can still read its file.
 */
package com.appspot.swisscodemonkeys.warp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import cmn.AdIdResolver;
import cmn.ErrorReporter;
import cmn.FeedbackDialog;
import com.appspot.swisscodemonkeys.image.ImageUtil;
import com.appspot.swisscodemonkeys.warp.deform.GalleryEntry;
import com.appspot.swisscodemonkeys.warp.deform.GalleryEntryBuilder;
import com.appspot.swisscodemonkeys.warp.deform.DeformSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public abstract class GalleryActivity extends WarpBaseActivity {
  static final String galleryTag = GalleryActivity.class.getSimpleName();

  private ListView listView;
  protected GalleryAdapter galleryAdapter;

  /**
   * Created in onCreate and passed to every GalleryItem built here.
   */
  protected TaskLoader paramsCache;
  /**
   * Created in onCreate; every GalleryItem gets it, and onCreate also uses it to load an image
   * from an unhandled launching intent.
   */
  protected ImageUtil imageLoader;

  protected View galleryButton;
  protected View cameraButton;
  protected View facebookButton;

  /**
   * File read for camera request 101; null means no camera file is expected. It is saved and
   * restored under the key photoPath.
   */
  String photoPath;

  /** Reads an entry from the file system, returning null on error. */
  private static GalleryEntry readEntry(File file) {
    // Files without the warp_ prefix give null, which loadEntries skips without renaming them.
    if (!file.getName().startsWith("warp_")) {
      return null;
    }
    // Declared outside the try so the finally block can close it; a failure on close is only
    // logged and does not change the result.
    FileInputStream in = null;
    try {
      GalleryEntry bundle = null;
      in = new FileInputStream(file);
      bundle = GalleryEntry.parseFrom(in);
      return bundle;
    } catch (Exception e) {
      Log.w(galleryTag, e);
      return null;
    } finally {
      try {
        if (in != null) {
          in.close();
        }
      } catch (IOException e) {
        Log.w(galleryTag, e);
      }
    }
  }

  /** Loads the stored gallery entries; empty or invalid files are renamed. */
  static void loadEntries(GalleryActivity activity, List<GalleryItem> list) {
    // listFiles returns null if the directory is missing or unreadable, and the list is then left
    // unchanged; TempFileFilter decides which files are listed.
    File[] files = new File(activity.dirs.getGalleryDir()).listFiles(new TempFileFilter(activity));
    if (files != null) {
      Arrays.sort(files, new ReverseNameComparator(activity));
      for (File file : files) {
        // Zero-length files are reported but never parsed, and they fall through to the rename
        // below.
        if (file.length() == 0L) {
          Log.w(galleryTag, new IllegalStateException("GalleryEntry.length == 0"));
          ErrorReporter.report(AdIdResolver.resolve(activity),
              new IllegalStateException("GalleryEntry.length == 0"));
        } else {
          GalleryEntry bundle = readEntry(file);
          // A null from readEntry, caused by a wrong prefix or a parse failure, skips the file
          // without renaming it.
          if (bundle == null) {
            continue;
          }
          boolean valid;
          // && binds tighter than ||: an entry needs settings or overlays, and an output or original URI.
          // For example, settings alone with no output or original URI is invalid.
          if (!bundle.hasSettings() && bundle.getOverlaysList().isEmpty()
              || !bundle.hasOutputUri() && !bundle.hasOriginalUri()) {
            // The message records the four flags in the order settings, overlays present, output
            // URI, original URI, so a report shows which condition failed.
            String message = "Invalid gallery entry: " + bundle.hasSettings() + ", " + !bundle.getOverlaysList().isEmpty()
                + ", " + bundle.hasOutputUri() + ", " + bundle.hasOriginalUri();
            ErrorReporter.report(AdIdResolver.resolve(activity), new IllegalStateException(message));
            Log.w(galleryTag, new IllegalStateException(message));
            valid = false;
          } else {
            valid = true;
          }
          if (valid) {
            // Valid entries keep their absolute path and skip the rename through continue.
            list.add(new GalleryItem(bundle, file.getAbsolutePath(), activity.imageLoader, activity.dirs,
                activity, activity.paramsCache));
            continue;
          }
        }
        // Only zero-length files and entries that fail the check reach this point. Entries renamed
        // here no longer pass readEntry's warp_ prefix test on later loads. The result of renameTo
        // is ignored.
        File invalidFile = new File(file.getParent(), "invalid_" + file.getName());
        Log.w(galleryTag, "rename " + file.getName() + " to " + invalidFile.getName());
        file.renameTo(invalidFile);
      }
    }
  }

  /**
   * Builds a gallery entry from information passed via the intent.
   *
   * @return Returns the gallery item or null if no gallery item could be created.
   */
  private GalleryItem createEntryFromIntent() {
    try {
      Intent intent = getIntent();
      // Any exception while reading the extras makes this method return null, and onCreate then
      // falls back to the plain URI extra.
      DeformSettings settings = DeformSettings.parseFrom(
          intent.getByteArrayExtra("EXTRA_FACE_PARAMS"));
      String uriString = intent.getStringExtra("EXTRA_URI_STRING");
      GalleryEntryBuilder bundle = GalleryEntry.newBuilder();
      bundle.setSettings(settings);
      // The URI string is both original and output URI; the item has no file path, hence null.
      bundle.setOriginalUri(uriString);
      bundle.setOutputUri(uriString);
      return new GalleryItem(bundle.build(), null, imageLoader, dirs, this, paramsCache);
    } catch (Exception e) {
      Log.w(galleryTag, e);
      return null;
    }
  }

  /**
   * Gives a file URI only when photoPath is set and the file exists and is readable. A
   * SecurityException from those checks is logged and gives null.
   */
  private Uri getPhotoUri() {
    if (photoPath != null) {
      Uri uri = null;
      File file = new File(photoPath);
      try {
        if (file.exists() && file.canRead()) {
          uri = Uri.fromFile(file);
        }
      } catch (SecurityException e) {
        Log.w(galleryTag, e);
      }
      return uri;
    } else {
      return null;
    }
  }

  /** Called after the user selected an image from somewhere. */
  protected final void onImageSelected(Uri uri, Bitmap bitmap) {
    // A ready bitmap, which is the camera fallback, is shown at once. Otherwise the URI is loaded
    // asynchronously behind a progress dialog, with LoadResultRunnable handed to the session.
    session.reset();
    if (bitmap != null) {
      session.setBitmap(bitmap);
      refreshView();
    } else {
      showProgress(getString(StringIds.loading));
      session.loadUri(uri, new LoadResultRunnable(this));
    }
  }

  protected final void onEntrySelected(GalleryItem entry) {
    showProgress(getString(StringIds.loading));
    session.reset();
    // loadFromState receives a RefreshRunnable bound to this entry; the progress dialog is shown
    // before the session is reset.
    session.loadFromState(entry, new RefreshRunnable(this, entry));
  }

  /**
   * Hook with an empty default, for subclasses that react to the loaded items.
   */
  protected void onEntriesLoaded(List<GalleryItem> items) {}

  protected final void confirmDelete(GalleryItem item) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(StringIds.confirmDeleteMessage);
    // Only the positive button acts on item; the negative button just dismisses the dialog.
    builder.setPositiveButton(StringIds.deleteButton, new ConfirmDeleteListener(this, item));
    builder.setNegativeButton(StringIds.cancelButton, new DismissAlertListener(this));
    builder.show();
  }

  protected final void deleteEntry(GalleryItem entry) {
    try {
      // The adapter changes only if delete succeeds; any exception leaves the list as it is and
      // shows a toast.
      entry.delete();
      galleryAdapter.removeItem(entry);
      galleryAdapter.notifyDataSetChanged();
    } catch (Exception e) {
      Log.w(galleryTag, e);
      Toast.makeText(this, StringIds.deleteFailed, Toast.LENGTH_LONG).show();
    }
  }

  protected abstract void resetView();

  protected abstract void refreshView();

  @SuppressWarnings({"rawtypes", "unchecked"})
  protected void initViews() {
    galleryButton = findViewById(ViewIds.galleryButton);
    galleryButton.setOnClickListener(new GalleryButtonListener(this));

    cameraButton = findViewById(ViewIds.cameraButton);
    cameraButton.setOnClickListener(new CameraButtonListener(this));

    facebookButton = findViewById(ViewIds.facebookButton);
    // The picker activity is looked up by class name at runtime. If the class is absent, the
    // button is hidden instead of wired.
    try {
      Class clazz = Class.forName("com.appspot.swisscodemonkeys.facebook.FacebookPickImageActivity");
      facebookButton.setOnClickListener(new StartActivityClickListener(this, clazz));
    } catch (ClassNotFoundException e) {
      Log.w(galleryTag, e);
      facebookButton.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any result except a cancel is handled. 101 reads the file at photoPath; 100 takes the URI
    // from the returned intent, if any.
    if (resultCode != Activity.RESULT_CANCELED) {
      Uri uri = null;
      Bitmap bitmap = null;
      switch (requestCode) {
        case 100:
          uri = data != null ? data.getData() : null;
          break;
        case 101:
          uri = getPhotoUri();
          // The photo file is preferred; the small bitmap in the data extra is used only when no
          // readable file exists.
          if (uri == null && data != null) {
            // There's some problem saving the camera image. Get a bitmap instead.
            bitmap = (Bitmap) data.getParcelableExtra("data");
          }
          break;
      }
      // Other request codes leave both values null, so nothing is loaded.
      if (uri != null || bitmap != null) {
        onImageSelected(uri, bitmap);
      }
    }
  }

  @Override
  public void onBackPressed() {
    // Short-circuit order: finish runs if an interstitial is shown, or else if no feedback dialog
    // is shown. The activity stays open only when the feedback dialog appears.
    if (com.appbrain.AppBrain.getAds().maybeShowInterstitial(this) ||
        !FeedbackDialog.showIfNeeded(
            this, PreferenceManager.getDefaultSharedPreferences(this), AdIdResolver.resolve(this))) {
      finish();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.galleryLayout);

    // These must exist before intent handling, because the items and loads started below receive
    // them.
    paramsCache = new TaskLoader();
    imageLoader = ImageUtil.create(this);

    listView = (ListView) findViewById(ViewIds.listView);
    listView.setOnItemClickListener(new GalleryItemClickListener(this));
    listView.setOnItemLongClickListener(new GalleryItemLongClickListener(this));
    galleryAdapter = new GalleryAdapter(this);
    listView.setAdapter(galleryAdapter);

    initViews();

    // Handle the intent.
    boolean handled = false;
    // For the FACE action, a full entry built from the extras is tried first. If that fails, the
    // plain URI extra is loaded as a fresh image.
    if ("com.appspot.swisscodemonkeys.FACE".equals(getIntent().getAction())) {
      GalleryItem entryFromIntent = createEntryFromIntent();
      if (entryFromIntent != null) {
        onEntrySelected(entryFromIntent);
        handled = true;
      } else {
        String uriString = getIntent().getStringExtra("EXTRA_URI_STRING");
        if (uriString != null) {
          onImageSelected(Uri.parse(uriString), null);
          handled = true;
        }
      }
    }
    // Any other launch, or a FACE intent without usable extras, passes the whole intent to
    // imageLoader.
    if (!handled) {
      imageLoader.loadImage(this, getIntent(), new BitmapResultCallback(this));
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Checking the key means a bundle without it keeps the current photoPath.
    if (savedInstanceState.containsKey("photoPath")) {
      photoPath = savedInstanceState.getString("photoPath");
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Entries are reloaded on every resume, not only on creation.
    new LoadEntriesTask(this).execute();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stored only when set, which matches the containsKey check on restore.
    if (photoPath != null) {
      outState.putString("photoPath", photoPath);
    }
  }
}
