/*
 * Holds one chooser row: the resolved activity, its label and optional sub label, an icon the
 * adapter fills lazily, and an optional intent used instead of the base intent.
 */
package chooser;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

final class TargetInfo {
   Drawable icon;
   private ResolverActivity activity;
   ResolveInfo resolveInfo;
   CharSequence displayLabel;
   CharSequence subLabel;
   Intent replacementIntent;

   TargetInfo(ResolverActivity activity, ResolveInfo resolveInfo, CharSequence displayLabel, CharSequence subLabel) {
      this.activity = activity;
      this.resolveInfo = resolveInfo;
      this.displayLabel = displayLabel;
      this.subLabel = subLabel;
      this.replacementIntent = null;
   }

}
