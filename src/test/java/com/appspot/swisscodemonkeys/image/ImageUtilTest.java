/*
 * Exercises ImageUtil and ImagePassingActivity over a test MediaStore content provider, registered
 * under the "media" authority before each test. The tests cover loading from a file uri or a
 * content uri, saving into a gallery folder, rotation by the stored orientation, keeping the
 * passed image across recreation, and BitmapPool reuse. The load helper returns whatever the
 * callback delivered before loadImage returned.
 */
package com.appspot.swisscodemonkeys.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import java.io.File;
import java.io.FileOutputStream;
import mediastore.MediaStoreProvider;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ImageUtil util;
    /**
     * Holds the last callback result; load resets it to a marker string, so a callback that never
     * runs leaves something that is neither a bitmap nor null.
     */
    private Object loaded;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        util = ImageUtil.create(app);
    }

    private Object load(Intent intent) {
        loaded = "nothing";
        // Works only while loadImage answers synchronously; a later callback would leave the
        // marker in place and fail the casts and null checks.
        util.loadImage(app, intent, result -> loaded = result);
        return loaded;
    }

    @Test
    public void loadsFromFileUriAndSavesThroughMediaStore() throws Exception {
        File file = new File(app.getCacheDir(), "in.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap bitmap = (Bitmap) load(new Intent().setData(Uri.fromFile(file)));
        assertEquals(40, bitmap.getWidth());

        File folder = new File(app.getExternalFilesDir(null), "gallery");
        // saveBitmap returns a content uri as text, and that row's DATA column names the file
        // written.
        Uri saved = Uri.parse(util.saveBitmap(bitmap, folder.getPath(), "warp"));
        try (Cursor c = app.getContentResolver().query(saved, new String[] {MediaStore.Images.ImageColumns.DATA},
                null, null, null)) {
            c.moveToFirst();
            // The file lands in the given folder, with a name made of the given prefix and a dash.
            assertTrue(c.getString(0).startsWith(folder.getPath() + "/warp-"));
            assertTrue(new File(c.getString(0)).length() > 0);
        }

        // A content uri turns by the row's orientation; the "uri" extra finds it as well.
        ContentValues turn = new ContentValues();
        // With an orientation of 90 stored on the row, loading through the "uri" extra must turn
        // the 40x30 picture into 30x40.
        turn.put(MediaStore.Images.ImageColumns.ORIENTATION, 90);
        app.getContentResolver().update(saved, turn, null, null);
        Bitmap reloaded = (Bitmap) load(new Intent().putExtra("uri", saved));
        assertEquals(30, reloaded.getWidth());
        assertEquals(40, reloaded.getHeight());
    }

    @Test
    public void passedImageSurvivesRecreationThroughMediaStore() {
        Bitmap photo = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        ImagePassingActivity.passImage(photo, false);
        ActivityController<ImagePassingActivity> controller =
                Robolectric.buildActivity(ImagePassingActivity.class).setup();
        // The first launch takes the passed bitmap object itself.
        assertSame(photo, controller.get().inputImage);
        // Recreation builds a new instance, so the image must come back from saved state; the
        // empty images table shows it was not stored as a MediaStore row.
        controller.recreate();
        assertEquals(20, controller.get().inputImage.getWidth());
        try (Cursor c = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void stateWithoutAnImageStillKeepsTheViews() {
        // Takes away any pending image, so the activity starts with none.
        ImagePassingActivity.takePendingImage();
        Bundle state = new Bundle();
        Robolectric.buildActivity(ImagePassingActivity.class).setup().saveInstanceState(state);
        // Saving must still reach the base implementation, which writes the view hierarchy state.
        assertTrue(state.containsKey("android:viewHierarchyState"));
    }

    @Test
    public void aMutablePictureTurnedAQuarterKeepsAllOfIt() {
        Bitmap wide = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.RED);
        // Turning a 40x30 picture a quarter gives 30x40, and the red far corner at (29, 39) shows
        // nothing was cropped.
        Bitmap turned = ImageUtil.rotateBitmap(wide, 90);
        assertEquals(30, turned.getWidth());
        assertEquals(40, turned.getHeight());
        assertEquals(Color.RED, turned.getPixel(29, 39));
    }

    @Test
    public void aPooledBitmapShowsNothingOfItsLastPicture() {
        BitmapPool pool = BitmapPool.getInstance();
        Bitmap clear = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
        for (boolean scaled : new boolean[] {false, true}) {
            Bitmap old = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
            old.eraseColor(Color.RED);
            // A red bitmap of the same 7x5 size goes back to the pool before each copy; a copy of
            // the transparent clear bitmap must still read 0, with and without scaling.
            pool.recycleBitmap(old);
            assertEquals(0, pool.scaleCopy(clear, scaled).getPixel(3, 2));
        }
    }

    @Test
    public void nothingLoadableGivesNull() {
        // A missing file, and an intent with neither data nor a "uri" extra, both make the
        // callback deliver null.
        assertNull(load(new Intent().setData(Uri.fromFile(new File(app.getCacheDir(), "missing.png")))));
        assertNull(load(new Intent()));
    }
}
