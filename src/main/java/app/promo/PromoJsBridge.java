/*
 * Exposes click, install checks, selection reports and click tracking to a page's script,
 * forwarding each to PromoPageHelper with the stored context.
 */
package app.promo;

import android.content.Context;

import cmn.Proguard.KeepMembers;

/**
 * Bridge object whose methods are kept for calls from JavaScript.
 */
final class PromoJsBridge
    implements cmn.Proguard.KeepMembers
{
    private PromoItem promoItem;
    final Context context;

    public PromoJsBridge(Context context, PromoItem promoItem)
    {
        this.promoItem = promoItem;
        this.context = context;
    }

    public final void click()
    {
        // Without a promo item a click does nothing.
        if(promoItem != null) {
        	PromoPageHelper.click(context, promoItem);
        }
    }

    public final boolean isPackageInstalled(String packageName) {
    	return PromoPageHelper.isPackageInstalled(context, packageName);
    }
    
    /**
     * Reports the selection on a background thread.
     */
    public final void reportSelected(String packageNames, String category, String source)
    {
        (new Thread(new ReportSelectedTask(this, packageNames, category, source))).start();
    }

    /**
     * Unlike reportSelected, tracking runs on the calling thread.
     */
    public final void trackClick(String packageName, String category, String source)
    {
        PromoPageHelper.trackClick(context, packageName, category, source);
    }
}
