/*
 * Checks FeedbackDialog.showIfNeeded under a light theme: when it shows, how the dialog looks, and
 * what sending a rating does. Each test first sets the dialog with configure. exit() makes one
 * counted call, and rate() fills in and sends the dialog that call shows. Two depth-first view
 * searches locate the widgets and texts inside the dialog windows.
 */
package cmn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackDialogTest {
  private Activity activity;
  private SharedPreferences prefs;

  @Before
  public void setUp() {
    // A light screen, as the gallery's, under the dark dialog.
    ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
    // The theme is set on the controller's activity before setup, so onCreate already runs with
    // it.
    controller.get().setTheme(android.R.style.Theme_Light);
    activity = controller.setup().get();
    prefs = PreferenceManager.getDefaultSharedPreferences(activity);
  }

  /**
   * Makes one counted call and returns whether the dialog was shown.
   */
  private boolean exit() {
    return FeedbackDialog.showIfNeeded(activity, prefs, AdIdResolver.resolve(activity));
  }

  @Test
  public void showsOnEveryPeriodthCallUpToMaxShow() {
    // The fourth argument is the period and the fifth the maximum number of shows. With 2 and 2,
    // calls 2 and 4 show, and calls 5 to 7 don't, because two shows are used up.
    FeedbackDialog.configure("Rate us", 3.9, "Post it?", 2, 2);
    boolean[] expected = {false, true, false, true, false, false, false};
    for (int i = 0; i < expected.length; i++) {
      assertEquals("call " + (i + 1), expected[i], exit());
    }
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    assertTrue(find(dialog.getWindow().getDecorView(), "Rate us"));

    // The message reads on the dialog's background, and the five stars show whole.
    RatingBar rating = (RatingBar) find(dialog.getWindow().getDecorView(), RatingBar.class);
    // The message is taken as the first child of the rating bar's parent.
    TextView message = (TextView) ((ViewGroup) rating.getParent()).getChildAt(0);
    // The expected colour is what a fresh TextView gets in the dialog's themed context.
    assertEquals(new TextView(dialog.getContext()).getCurrentTextColor(), message.getCurrentTextColor());
    // Idling lets the layout pass run, so getWidth returns the laid-out width.
    shadowOf(Looper.getMainLooper()).idle();
    int shown = rating.getWidth();
    rating.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    // The laid-out width equals the width the bar asks for when unconstrained, so none of the
    // stars is clipped.
    assertEquals(rating.getMeasuredWidth(), shown);
  }

  @Test
  public void ratingAboveTheCutoffAsksForAReviewOneBelowMailsTheComment() {
    FeedbackDialog.configure("Rate us", 3.9, "Post it?", 1, 5);
    // Period 1 lets every rate call show the dialog. Four stars is above the 3.9 cutoff, so a
    // second dialog asks to post a review and no activity is started.
    AlertDialog dialog = rate(4, "");
    AlertDialog review = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(review != dialog && review.isShowing());
    assertTrue(find(review.getWindow().getDecorView(), "Post it?"));
    assertNull(shadowOf(activity).getNextStartedActivity());

    rate(3, "Too young");
    // Three stars is below the cutoff. The started intent is a chooser whose EXTRA_INTENT is an
    // ACTION_SEND with text beginning with the comment.
    Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, mail.getAction());
    assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Too young"));
  }

  /** Shows the dialog, gives the stars and the comment, and sends; returns the dialog. */
  private AlertDialog rate(int stars, String comment) {
    assertTrue(exit());
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    View root = dialog.getWindow().getDecorView();
    ((RatingBar) find(root, RatingBar.class)).setRating(stars);
    ((EditText) find(root, EditText.class)).setText(comment);
    // Clicking the positive button sends the dialog. Idling runs the work this posts before the
    // caller checks for dialogs or started intents.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return dialog;
  }

  /**
   * Depth-first search that returns the first view of the type in child order, or null if none is
   * found.
   */
  private static View find(View view, Class<?> type) {
    if (type.isInstance(view)) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * Matches the whole text of a TextView, not a part of it, and returns false if no view in the
   * tree matches.
   */
  private static boolean find(View view, String text) {
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
      return true;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        if (find(((ViewGroup) view).getChildAt(i), text)) {
          return true;
        }
      }
    }
    return false;
  }
}
