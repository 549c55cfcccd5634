package app.promo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

final class MarketClickListener
    implements android.view.View.OnClickListener
{
	private final Context context;
	private final String marketUrl;
    private MoreAppsAd ad;

    MarketClickListener(MoreAppsAd ad, String url, Context context)
    {
        this.ad = ad;
        marketUrl = url;
        this.context = context;
    }

    /**
     * Any failure to start the view intent, such as no app handling the URL, shows a short toast
     * instead.
     */
    public final void onClick(View view)
    {
        try
        {
        	Intent intent = new Intent(Intent.ACTION_VIEW);
        	intent.setData(Uri.parse(marketUrl));
            context.startActivity(intent);
        }
        catch(Exception e)
        {
            Toast.makeText(context, "Sorry, there was an error starting the Android market.", Toast.LENGTH_SHORT).show();
        }
    }
}
