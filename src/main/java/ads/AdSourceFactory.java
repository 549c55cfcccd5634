package ads;

import android.content.Context;

/**
 * Builds an AdSource for the given context.
 */
public interface AdSourceFactory {
    AdSource createSource (Context context);
}
