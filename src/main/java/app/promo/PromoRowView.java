/*
 * Builds a 50dp-high horizontal bar showing up to two promoted apps, skipping any the resolver
 * excludes, followed by a "More apps" button. Item and button widths are set by layout weights
 * that depend on how many apps are shown.
 */
package app.promo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ads.AdViewProvider;
import cmn.AdIdResolver;

final class PromoRowView
    implements AdViewProvider
{
    private MoreAppsAd ad;
    private final AdIdResolver resolver;
    private final Context context;

    PromoRowView(MoreAppsAd ad, AdIdResolver resolver, Context context)
    {
        this.ad = ad;
        this.resolver = resolver;
        this.context = context;
    }

    @Override
    public final android.view.View getView()
    {
        List<Integer> indices = new ArrayList<Integer>();
        // Takes the first two non-excluded packages in list order; later ones are never shown.
        for(int i = 0; i < ad.packageNames.size() && indices.size() < 2; i++)
        {
            String packageName = ad.packageNames.get(i);
            if(!resolver.excluded.contains(packageName))
                indices.add(i);
        }

        LinearLayout linearLayout = new LinearLayout(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Converts 50dp to pixels with rounding: at density 2.0, 100.5 becomes 100.
        int viewHeight = (int)(50F * density + 0.5);
        // MATCH_PARENT: the row spans the full width.
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight));
        float buttonWeight = 1.0F;
        float itemWeight = 0.0F;
        // Weights add to one: two apps take 0.375 each beside a 0.25 button, one app takes 0.6
        // beside 0.4, and with none the button fills the row.
        if(indices.size() == 2)
        {
            buttonWeight = 0.25F;
            itemWeight = 0.375F;
        } else
        if(indices.size() == 1)
        {
            buttonWeight = 0.4F;
            itemWeight = 0.6F;
        }
        for (Integer integer : indices) {
        	int packageIndex = integer;
        	ad.packageNames.get(packageIndex);
        	View itemView = MoreAppsAd.createAppRow(ad, context, ad.appNames.get(packageIndex), ad.imageUrls.get(packageIndex), ad.hrefs.get(packageIndex), density);
            
        	// A zero width lets the weight alone decide each child's share of the row.
        	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = itemWeight;
            itemView.setLayoutParams(params);
            linearLayout.addView(itemView);
        }

        View clickableItem;
        // A value of -1 means no icon resource is set, so a text button is used instead.
        if(MoreAppsAd.moreAppsIcon != -1)
        {
            ImageView imageView = new ImageView(context);
            clickableItem = imageView;
            imageView.setImageResource(MoreAppsAd.moreAppsIcon);
            imageView.setScaleType(android.widget.ImageView.ScaleType.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = buttonWeight;
            imageView.setLayoutParams(params);
        } else
        {
            TextView textView = new TextView(context);
            clickableItem = textView;
            textView.setText("More apps");
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = buttonWeight;
            textView.setLayoutParams(params);
        }
        clickableItem.setOnClickListener(new MoreAppsClickListener(this, context));
        linearLayout.addView(clickableItem);
        if(MoreAppsAd.barImage != -1)
            linearLayout.setBackgroundResource(MoreAppsAd.barImage);
        return linearLayout;
    }
}
