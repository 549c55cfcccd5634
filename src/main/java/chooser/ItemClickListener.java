/*
 * Forwards a tap on a chooser row to the activity's onClick with the row position, then dismisses
 * the activity.
 */
package chooser;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
   private ResolverActivity activity;

   ItemClickListener(ResolverActivity act) {
      this.activity = act;
   }

   public final void onItemClick(AdapterView adapterview, View view, int which, long id) {
      this.activity.onClick(this.activity, which);
      this.activity.dismiss();
   }
}
