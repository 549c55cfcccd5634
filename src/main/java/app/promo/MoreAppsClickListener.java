/*
 * On each click, casts the stored context to Activity and asks the AdSource singleton to show the
 * offerwall dialog with no cancel action.
 */
package app.promo;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * The "More apps" button of the promo row: offers the offerwall.
 */
final class MoreAppsClickListener
    implements View.OnClickListener
{
    private final PromoRowView row;
    private final Context context;

    MoreAppsClickListener(PromoRowView row, Context context)
    {
        this.row = row;
        this.context = context;
    }

    @Override
    public final void onClick(View view)
    {
        // The context must be an Activity, or the cast throws ClassCastException.
        AdSource.getInstance().showOfferwallDialog((Activity) context, null);
    }
}
