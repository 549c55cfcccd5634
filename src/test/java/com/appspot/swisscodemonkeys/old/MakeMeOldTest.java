/*
 * Drives the aging flow end to end under Robolectric with native graphics: gallery, photo picking,
 * marker screen, effect screen, saving, reopening and deleting. Every test shares the
 * application's single WarpProcessor session, so screens built later read the bitmap and settings
 * that earlier steps left in it. setUp registers the media provider before any screen exists.
 * Background work finishes on other threads, so tests poll with await, which idles the main looper
 * between checks. awaitStarted and loadExample build on await, and the warp screen tests reuse
 * them too.
 */
package com.appspot.swisscodemonkeys.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import chooser.ResolverActivity;
import com.appspot.old.R;
import com.appspot.swisscodemonkeys.image.ImageUtil;
import com.appspot.swisscodemonkeys.warp.BaseApplication;
import com.appspot.swisscodemonkeys.warp.GalleryItem;
import com.appspot.swisscodemonkeys.warp.MoveMarkerView;
import com.appspot.swisscodemonkeys.warp.TaskLoader;
import com.appspot.swisscodemonkeys.warp.ViewIds;
import com.appspot.swisscodemonkeys.warp.WarpData;
import com.appspot.swisscodemonkeys.warp.WarpElement;
import com.appspot.swisscodemonkeys.warp.WarpProcessor;
import com.appspot.swisscodemonkeys.warp.deform.GalleryEntry;
import com.appspot.swisscodemonkeys.warp.deform.GalleryEntryBuilder;
import com.appspot.swisscodemonkeys.warp.filter.FaceFeature;
import com.appspot.swisscodemonkeys.warp.filter.FeatureInstance;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import mediastore.MediaStoreProvider;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/** Make Me Old from the gallery through markers and effect to save, reopen and delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakeMeOldTest {
    /**
     * The Robolectric application cast to OldApplication; if the manifest names another class, the
     * cast throws ClassCastException in setUp.
     */
    private OldApplication app;
    /**
     * The application's one session; tests set or load images into it directly instead of walking
     * through the earlier screens.
     */
    private WarpProcessor session;

    @Before
    public void setUp() {
        // Registers MediaStoreProvider for the "media" authority first, so content URIs under that
        // authority resolve for every screen in the test.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        app = (OldApplication) RuntimeEnvironment.getApplication();
        session = app.getSession();
    }

    /** Runs the main looper until the condition holds; the tasks run on their own threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 2000 times with a 10 ms sleep, so roughly 20 seconds plus idle time, and
        // stops as soon as the condition holds. The condition is checked before each idle, so one
        // that is already true costs no wait.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checking once more after the loop turns a timeout into a failed test rather than a
        // silent return.
        assertTrue(condition.getAsBoolean());
    }

    /** The next activity that the given one starts with the given class. */
    static Intent awaitStarted(Activity from, Class<?> started) throws InterruptedException {
        // A one-element array lets the lambda hand out the match, since captured locals must be
        // effectively final.
        Intent[] found = new Intent[1];
        await(() -> {
            // Each poll takes one queued intent off the shadow. Intents for other classes are
            // dropped here, so they are also gone for any later check.
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(started.getName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Loads the male example with its face settings, as tapping it in the gallery does. */
    public static void loadExample(BaseApplication app) throws InterruptedException {
        WarpProcessor session = app.getSession();
        // Looks the example up by key; a missing key gives null and a NullPointerException at
        // example.params.
        WarpData example = (WarpData) app.getDirs().getEffectsMap().get("EXAMPLE_MALE");
        // The entry carries only the example's settings and effect key, with no output or original
        // URI set.
        GalleryEntryBuilder entry = GalleryEntry.newBuilder();
        entry.setSettings(example.params);
        entry.setOriginalEffectKey("EXAMPLE_MALE");
        boolean[] loaded = new boolean[1];
        // loadFromState works asynchronously and signals through the callback; the flag array
        // written there is what await polls.
        session.loadFromState(new GalleryItem(entry.build(), null, ImageUtil.create(app), app.getDirs(), app,
                new TaskLoader()), () -> loaded[0] = true);
        await(() -> loaded[0]);
    }

    private static Bitmap copy(Bitmap bitmap) {
        // An immutable ARGB_8888 copy freezes a snapshot, so a later comparison is not affected if
        // the session draws into its preview bitmap again.
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    private OldEffectActivity showEffect() throws InterruptedException {
        // setup() runs create, start and resume, but the image arrives later from background work,
        // so the method waits until the ImageView has a drawable.
        OldEffectActivity effect = Robolectric.buildActivity(OldEffectActivity.class).setup().get();
        ImageView image = effect.findViewById(R.id.image);
        await(() -> image.getDrawable() != null);
        return effect;
    }

    @Test
    public void galleryListsTheSavedEntryThenTheExamples() throws Exception {
        // Saving the loaded example adds one user entry, so with the two built-in examples the
        // list must reach three items. The saved entry comes first, and it alone has no resource
        // id.
        loadExample(app);
        assertNotNull(session.saveWarp());

        OldGalleryActivity gallery = Robolectric.buildActivity(OldGalleryActivity.class).setup().get();
        ListView list = gallery.findViewById(ViewIds.listView);
        await(() -> list.getAdapter().getCount() == 3);
        assertFalse(((GalleryItem) list.getAdapter().getItem(0)).hasResourceId());
        assertTrue(((GalleryItem) list.getAdapter().getItem(1)).hasResourceId());
        assertTrue(((GalleryItem) list.getAdapter().getItem(2)).hasResourceId());

        // The feedback dialog is not due on the first Back, which leaves.
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void photoPickedFromTheGalleryOpensTheMarkers() throws Exception {
        // Writes the bundled example1 drawable as a JPEG in the cache dir, so the pick result can
        // point at a real file URI.
        File photo = new File(app.getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            BitmapFactory.decodeResource(app.getResources(), R.drawable.example1)
                    .compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        OldGalleryActivity gallery = Robolectric.buildActivity(OldGalleryActivity.class).setup().get();
        // The camera button starts a result request carrying an EXTRA_OUTPUT URI. Only its request
        // code and that extra are checked; no result is sent back for it.
        gallery.findViewById(ViewIds.cameraButton).performClick();
        IntentForResult camera = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(101, camera.requestCode);
        assertNotNull(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        gallery.findViewById(ViewIds.galleryButton).performClick();
        IntentForResult pick = shadowOf(gallery).getNextStartedActivityForResult();
        // receiveResult finds the request code from the original intent, so the pick result below
        // is routed to request 100.
        assertEquals(100, pick.requestCode);
        // A pick that comes back without an intent is ignored.
        shadowOf(gallery).receiveResult(pick.intent, Activity.RESULT_OK, null);

        // A file URI for the JPEG is handed back. The gallery loads it into the session and starts
        // the marker screen, and the loaded bitmap measures 400 x 492.
        shadowOf(gallery).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        awaitStarted(gallery, OldMarkerActivity.class);
        assertEquals(400, session.getBitmap().getWidth());
        assertEquals(492, session.getBitmap().getHeight());
    }

    @Test
    public void doneSetsTheMarkersOnTheWarpAndOpensTheEffect() throws Exception {
        // Puts the decoded example1 straight into the session, where the marker screen reads it on
        // create.
        session.setBitmap(BitmapFactory.decodeResource(app.getResources(), R.drawable.example1));
        OldMarkerActivity markers = Robolectric.buildActivity(OldMarkerActivity.class).setup().get();
        // Drags the left eye (the topmost handle) 20 px to the right on the fitted 400 x 492 image.
        MoveMarkerView view = markers.findViewById(ViewIds.moveMarkerView);
        // The eye is the last element in the view's list; the test depends on that order.
        WarpElement eye = (WarpElement) view.getElements().get(view.getElements().size() - 1);
        // Maps image coordinates to view coordinates the way a centred fit-inside does: zoom is
        // the smaller scale ratio, and the leftover space is split evenly on both sides. For
        // example, an 800 x 800 view gives zoom = min(2, 800/492) ≈ 1.626 and an x offset of (800
        // - 650.4) / 2 ≈ 74.8.
        float zoom = Math.min(view.getWidth() / 400f, view.getHeight() / 492f);
        float x = (view.getWidth() - zoom * 400) / 2 + zoom * eye.getPosition()[0];
        float y = (view.getHeight() - zoom * 492) / 2 + zoom * eye.getPosition()[1];
        // Keeps the eye's image x from before the drag, because the element object itself moves.
        float eyeX = eye.getPosition()[0];
        // Down, move and up share one timestamp. The move shifts 20 view pixels right, which is 20
        // / zoom image pixels; the assertion expects that change within half a pixel.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + 20, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + 20, y, 0));
        markers.findViewById(ViewIds.doneButton).performClick();

        // Done writes the markers into the session settings, makes those settings the effects'
        // face parameters (the same object), starts the effect screen and finishes the marker
        // screen.
        awaitStarted(markers, OldEffectActivity.class);
        assertTrue(markers.isFinishing());
        assertSame(session.getSettings(), session.getEffects().getFaceParams());
        assertEquals(400, session.getSettings().getWidth());
        assertEquals(eyeX + 20 / zoom, session.getSettings().getStartPoint()[0], 0.5f);
    }

    @Test
    public void checkedCropCutsTheImageToTheSelection() throws Exception {
        session.setBitmap(BitmapFactory.decodeResource(app.getResources(), R.drawable.example1));
        OldMarkerActivity markers = Robolectric.buildActivity(OldMarkerActivity.class).setup().get();
        ((CheckBox) markers.findViewById(ViewIds.cropToggle)).setChecked(true);
        markers.findViewById(ViewIds.doneButton).performClick();

        awaitStarted(markers, OldEffectActivity.class);
        assertEquals(320, session.getBitmap().getWidth());
        assertEquals(320, session.getSettings().getWidth());
    }

    @Test
    public void effectShowsTheAgedFaceAndEachOverlayButtonChangesIt() throws Exception {
        loadExample(app);
        OldEffectActivity effect = showEffect();
        // The preview must differ from the source bitmap, showing that the aging warp was applied.
        assertFalse(session.getPreviewBitmap().sameAs(session.getBitmap()));

        // Each overlay button must change the preview compared with a copy taken just before its
        // click.
        for (int button : new int[] {R.id.beard, R.id.glasses, R.id.eyebrows}) {
            Bitmap before = copy(session.getPreviewBitmap());
            effect.findViewById(button).performClick();
            assertFalse(before.sameAs(session.getPreviewBitmap()));
        }
        // Each button took the first of its own kind: beard, glasses, eyebrows (drawn in this order).
        List<FaceFeature> shown = new ArrayList<>();
        // getOverlays yields plain objects, so each is cast to FeatureInstance to read its type.
        // The list starts with OLD, which is present before any button is pressed.
        for (Object overlay : session.getEffects().getOverlays()) {
            shown.add(((FeatureInstance) overlay).getType());
        }
        assertEquals(Arrays.asList(FaceFeature.OLD, FaceFeature.OLD_BEARD1, FaceFeature.EYEBROWS1,
                FaceFeature.GLASSES1), shown);
        // The same overlays without the warp points give another picture.
        Bitmap aged = copy(session.getPreviewBitmap());
        // The aged preview is copied before loadWarp, so the comparison uses the picture from
        // before that call.
        assertFalse(aged.sameAs(session.loadWarp(effect.getAssets(), "_identity_effect_.warp")));

        // Edit markers goes back to the marker screen and finishes the effect screen.
        effect.findViewById(R.id.edit_markers).performClick();
        awaitStarted(effect, OldMarkerActivity.class);
        assertTrue(effect.isFinishing());
    }

    @Test
    public void saveWritesTwoJpegsAndAnEntryThenOpensTheChooser() throws Exception {
        loadExample(app);
        OldEffectActivity effect = showEffect();
        // Save and share runs in the background and ends by starting the chooser with a send
        // intent.
        effect.findViewById(R.id.save_and_share).performClick();

        Intent chooser = awaitStarted(effect, ResolverActivity.class);
        // The chooser wraps the real send intent in EXTRA_INTENT; its type shows that a JPEG is
        // shared.
        assertEquals("image/jpeg", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // One save leaves two .jpeg files in the base dir and one warp_ file in the gallery dir,
        // and the session reports itself as unmodified.
        assertEquals(2, new File(app.getDirs().getBaseDir()).list((dir, name) -> name.endsWith(".jpeg")).length);
        assertEquals(1, new File(app.getDirs().getGalleryDir()).list((dir, name) -> name.startsWith("warp_")).length);
        assertFalse(session.isModified());
    }

    @Test
    public void savedEntryReopensAndIsDeletedWithoutTheGalleryFolder() throws Exception {
        loadExample(app);
        assertNotNull(session.saveWarp());
        OldGalleryActivity gallery = Robolectric.buildActivity(OldGalleryActivity.class).setup().get();
        ListView list = gallery.findViewById(ViewIds.listView);
        await(() -> list.getAdapter().getCount() == 3);

        // Clicking the saved entry at position 0 reloads its bitmap into the session and opens the
        // effect screen.
        shadowOf(list).performItemClick(0);
        awaitStarted(gallery, OldEffectActivity.class);
        assertTrue(session.hasBitmap());

        // The long-click listener is called directly with a null view. It opens a confirmation
        // dialog, and that dialog's positive button deletes the entry.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the posted list update run before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());
        File galleryDir = new File(app.getDirs().getGalleryDir());
        // Deletion removes the entry file and both JPEGs but keeps the gallery folder, now empty.
        assertTrue(galleryDir.isDirectory());
        assertEquals(0, galleryDir.list().length);
        assertEquals(0, new File(app.getDirs().getBaseDir()).list((dir, name) -> name.endsWith(".jpeg")).length);
    }
}
