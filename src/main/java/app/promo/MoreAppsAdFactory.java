/*
 * Implements AdSourceFactory by building a MoreAppsAd from the context it is handed.
 */
package app.promo;

import android.content.Context;

import ads.AdProvider;
import ads.AdSourceFactory;

/**
 * Returns a new MoreAppsAd on every call and caches nothing.
 */
final class MoreAppsAdFactory implements AdSourceFactory
{
    @Override
    public final AdProvider createSource(Context context)
    {
        // The context goes straight to MoreAppsAd; no application context is taken here.
        return new MoreAppsAd(context);
    }
}
