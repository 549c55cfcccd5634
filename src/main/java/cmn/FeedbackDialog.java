/*
 * Decides when to ask the user for a rating and routes the answer. showIfNeeded keeps a call
 * counter and a shown counter in the given preferences, and on a due call builds a dialog with a
 * message, a five-star bar and a comment box. Settings sit in static fields that configure() fills
 * and that are read under the class lock. The send button passes a high rating to a second dialog
 * that opens the store page and a low one to a mail chooser, and a failure to start either
 * activity is only logged.
 */
package cmn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.appspot.swisscodemonkeys.R;

/**
 * The rate-and-feedback dialog. configure() sets it up (from the Application); showIfNeeded() counts
 * each call in the preferences and shows the dialog on every period-th one, at most maxShow times.
 * A rating above the cutoff is asked to be posted as a store review (afterText); a lower one is
 * mailed as feedback with the comment.
 */
public final class FeedbackDialog {
  /**
   * Number of showIfNeeded calls counted so far; it stops growing once the shown limit is reached.
   */
  static final String COUNT_KEY = "cmn.feedback.count";
  /**
   * How many times the dialog has been shown, compared against maxShow.
   */
  static final String SHOWN_KEY = "cmn.feedback.shown";

  private static String text;
  private static double cutoff;
  private static String afterText;
  private static int period;
  private static int maxShow;

  private FeedbackDialog() {}

  public static synchronized void configure(String text, double cutoff, String afterText, int period, int maxShow) {
    FeedbackDialog.text = text;
    FeedbackDialog.cutoff = cutoff;
    FeedbackDialog.afterText = afterText;
    FeedbackDialog.period = period;
    FeedbackDialog.maxShow = maxShow;
  }

  /** Returns whether the dialog was shown. */
  public static synchronized boolean showIfNeeded(Activity activity, SharedPreferences prefs, AdIdResolver resolver) {
    // Stays unconfigured until configure() supplies text, so nothing is counted before that.
    if (text == null) {
      return false;
    }
    int shown = prefs.getInt(SHOWN_KEY, 0);
    // Once the limit is reached, the call counter is left as it is.
    if (shown >= maxShow) {
      return false;
    }
    int count = prefs.getInt(COUNT_KEY, 0) + 1;
    SharedPreferences.Editor editor = prefs.edit().putInt(COUNT_KEY, count);
    // A period of 0 or less counts as 1 and shows on every call. With period 3 the dialog comes on
    // calls 3, 6 and 9, until shown reaches maxShow.
    boolean due = count % Math.max(period, 1) == 0;
    if (due) {
      editor.putInt(SHOWN_KEY, shown + 1);
    }
    // Both counters are saved in one edit before the dialog opens, so a call still counts if
    // showing fails.
    PreferenceWriter.getInstance().save(editor);
    if (due) {
      showRatingDialog(activity, resolver);
    }
    return due;
  }

  private static void showRatingDialog(final Activity activity, final AdIdResolver resolver) {
    // The views take the dialog's theme, so that they read on its background.
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    Context context = builder.getContext();
    // 10 density-independent pixels, converted to pixels.
    int padding = (int) (10 * activity.getResources().getDisplayMetrics().density);
    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);
    // No side padding, so that the five stars fit the dialog of a small screen; the message keeps it.
    layout.setPadding(0, padding, 0, padding);
    TextView message = new TextView(context);
    message.setText(text);
    message.setPadding(padding, 0, padding, 0);
    layout.addView(message);
    final RatingBar rating = new RatingBar(context);
    rating.setNumStars(5);
    rating.setStepSize(1f);
    layout.addView(rating, new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    final EditText comment = new EditText(context);
    comment.setHint(R.string.cmn_feedback_comment_hint);
    layout.addView(comment);

    // Copied when the dialog is shown, so a later configure() does not change a dialog that is
    // already open.
    final double ratingCutoff = cutoff;
    final String reviewText = afterText;
    builder
        .setTitle(R.string.cmn_feedback_title)
        .setView(layout)
        .setPositiveButton(R.string.cmn_feedback_send, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // A bar left untouched gives 0 stars and goes to mail.
            int stars = (int) rating.getRating();
            // Strictly above: with cutoff 4 only five stars ask for a review, and with 3.5 both
            // four and five do.
            if (stars > ratingCutoff) {
              askForReview(activity, reviewText);
            } else {
              mailFeedback(activity, resolver, stars, comment.getText().toString());
            }
          }
        })
        .setNegativeButton(R.string.cmn_feedback_later, null)
        .show();
  }

  private static void askForReview(final Activity activity, String reviewText) {
    new AlertDialog.Builder(activity)
        .setMessage(reviewText)
        .setPositiveButton(R.string.cmn_feedback_review, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            Uri page = Uri.parse(AppConfig.get("market", "market://details?id=") + activity.getPackageName());
            try {
              activity.startActivity(new Intent(Intent.ACTION_VIEW, page));
            } catch (ActivityNotFoundException e) {
              Log.w("FeedbackDialog", e);
            }
          }
        })
        .setNegativeButton(R.string.cmn_feedback_no_thanks, null)
        .show();
  }

  private static void mailFeedback(Activity activity, AdIdResolver resolver, int stars, String comment) {
    Intent mail = new Intent(Intent.ACTION_SEND);
    mail.setType("message/rfc822");
    String address = AppConfig.get("feedback_email", null);
    // With no configured address, no recipient is preset.
    if (address != null) {
      mail.putExtra(Intent.EXTRA_EMAIL, new String[] {address});
    }
    mail.putExtra(Intent.EXTRA_SUBJECT,
        activity.getString(R.string.cmn_feedback_mail_subject, resolver.getPackageName(), stars));
    // The package and install id follow the comment after a blank line, which ties the mail to
    // this install.
    mail.putExtra(Intent.EXTRA_TEXT, comment + "\n\n" + resolver.getPackageName() + " " + resolver.getId());
    try {
      activity.startActivity(Intent.createChooser(mail, activity.getString(R.string.cmn_feedback_mail_chooser)));
    } catch (ActivityNotFoundException e) {
      Log.w("FeedbackDialog", e);
    }
  }
}
