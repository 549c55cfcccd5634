/*
 * Dialog button handler that runs the given action on click, whatever button was pressed.
 */
package app.promo;

import android.content.DialogInterface;

final class RunnableDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{
    private final Runnable action;
	private AdSource adSource;

    RunnableDialogClickListener(AdSource adSource, Runnable action)
    {
        this.adSource = adSource;
        this.action = action;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        // A null action makes the click do nothing here.
        if(action != null)
        	action.run();
    }
}
