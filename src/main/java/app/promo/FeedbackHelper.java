package app.promo;

import android.content.Context;

import cmn.CmnConfig;
import cmn.FeedbackDialog;

/**
 * Sets up the feedback dialog from the AppBrain settings.
 */
public final class FeedbackHelper {
	private static void setUpFeedbackDialog() {
		PromoSetup.setUp(new PromoSettings(), new PromoListener());
		com.appbrain.RemoteSettings config = com.appbrain.AppBrain.getSettings();
		// Defaults below apply when a key is absent or its value does not parse, because a parse
		// failure is ignored and leaves the default unchanged.
		double feedbackLimit = 3.9;
		if (config.get("feedback_cutoff") != null) {
			try {
				feedbackLimit = Double.parseDouble(config.get("feedback_cutoff"));
			} catch (Exception e) {
			}
		}
		int feedbackPeriod = 3;
		if (config.get("feedback_period") != null) {
			try {
				feedbackPeriod = Integer.parseInt(config.get("feedback_period"));
			} catch (Exception e) {
			}
		}
		int feedbackMaxShow = 3;
		if (config.get("feedback_maxshow") != null) {
			try {
				feedbackMaxShow = Integer
						.parseInt(config.get("feedback_maxshow"));
			} catch (Exception e) {
			}
		}
		FeedbackDialog.configure(
				config.get("feedback_text",
						"Thank you for using our app!\nWe would appreciate your feedback:"),
				feedbackLimit,
				config.get(
						"feedback_after",
						"Thank you for your review!\n\nWould you like to post a review in the Android market as well?"),
				feedbackPeriod, feedbackMaxShow);
	}

	/**
	 * Initializes AppBrain and sets up the feedback dialog.
	 * 
	 * @param context
	 *            The context that the feedback dialog should use. Usually this
	 *            is the current activity.
	 */
	public static void initialize(Context context) {
		// Runs before setUpFeedbackDialog, which reads its settings through
		// com.appbrain.AppBrain.getSettings().
		com.appbrain.AppBrain.init(context);
		setUpFeedbackDialog();
	}

	/**
	 * Initializes the common library and AppBrain and sets up the feedback
	 * dialog.
	 * 
	 * @param context
	 *            The context that the feedback dialog should use. Usually this
	 *            is the current activity.
	 */
	public static void initializeWithCmn(Context context) {
		// The common library is set up first, then com.appbrain.AppBrain.initApp(context), then the
		// dialog that reads the settings.
		CmnConfig.init(context);
		com.appbrain.AppBrain.initApp(context);
		setUpFeedbackDialog();
	}

}
