package ads;

import android.content.Context;

/**
 * Builds an AdProvider for the given context.
 */
public interface AdSourceFactory {
    AdProvider createSource (Context context);
}
