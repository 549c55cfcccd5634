/*
 * Reports a page selection in the background: it keeps only the installed packages from a
 * comma-separated list, adds each comma-separated category and the source, sends the request
 * through PromoService and applies any returned config to shared preferences.
 */
package app.promo;

import app.proto.ReportRequest;
import app.proto.ReportRequestBuilder;
import app.proto.ReportResponse;

final class ReportSelectedTask
    implements Runnable
{
	private final String packageNames;
    private final String category;
    private final String source;
    private PromoJsBridge bridge;

    ReportSelectedTask(PromoJsBridge bridge, String packageNames, String category, String source)
    {
        this.bridge = bridge;
        this.packageNames = packageNames;
        this.category = category;
        this.source = source;
    }

    public final void run()
    {
        ReportRequestBuilder builder = ReportRequest.newBuilder();
        // String.split drops trailing empty parts but keeps inner ones, so "a,,b" gives "a", ""
        // and "b".
        String[] splitPNames = packageNames.split(",");
        for (String packageName : splitPNames) {
        	if (PromoPageHelper.isPackageInstalled(bridge.context, packageName)) {
        		builder.addPackage(packageName);
        	}
        }
        String[] categories = category.split(",");
        // Categories are added without filtering, including empty ones.
        for (String category : categories) {
	        builder.addCategory(category);
        }
        builder.setSource(source);
        try
        {
            ReportResponse response = PromoService.getService(bridge.context).report(builder.build());
            // A null response leaves the stored config unchanged.
            if(response != null)
                SharedPrefsConfig.applyConfig(bridge.context, response.getConfig());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
