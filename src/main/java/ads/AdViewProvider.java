/*
 * Wraps a fetched ad so callers can get its display View.
 */
package ads;

import android.view.View;

public interface AdViewProvider {
    View getView();
}
