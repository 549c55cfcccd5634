/*
 * Dialog button handler that opens the AppBrain offerwall screen from the stored activity.
 */
package app.promo;

import android.app.Activity;
import android.content.DialogInterface;

import com.appbrain.AppBrainActivity;

final class OfferwallDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{
    private final Activity activity;
	private AdSource adSource;

    OfferwallDialogClickListener(AdSource adSource, Activity activity)
    {
        this.adSource = adSource;
        this.activity = activity;
    }

    /**
     * The dialog and the button index are ignored, so every button wired to this listener opens
     * the offerwall.
     */
    public final void onClick(DialogInterface dialog, int which)
    {
    	AppBrainActivity.open(activity, "offerwall");
    }

}
