/*
 * Lists the activities that can handle a share intent, as rows for the chooser. The constructor
 * queries the package manager and removes this app's own activities. It keeps only entries ranked
 * like the best match and sorts them by label. It then groups equal labels, so that addTargets can
 * add sub labels or pin single entries. getTargetIntent turns a chosen row into an explicit
 * intent, and getView binds rows, caching icons on each TargetInfo.
 */
package chooser;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.appspot.swisscodemonkeys.resourceconstants.Ids;
import com.appspot.swisscodemonkeys.resourceconstants.Layouts;
import com.appspot.swisscodemonkeys.resourceconstants.ResourceId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

final class ResolverAdapter extends BaseAdapter {
   private ResolverActivity activity;
   private final Intent baseIntent;
   private final LayoutInflater inflater;
   /**
    * Stays null when the query returns nothing usable, which getCount, getResolveInfo and
    * getTargetIntent treat as an empty list.
    */
   List<TargetInfo> targets;
   /**
    * Index where the next pinned entry is inserted; it starts after the gallery pseudo-entry, if
    * any.
    */
   private int pinnedCount;

   public ResolverAdapter(ResolverActivity activity, Context context, Intent intent) {
      this.activity = activity;
      // The copy with a null component is the template for every launched intent, so edits made by
      // onClick never reach it.
      this.baseIntent = new Intent(intent);
      this.baseIntent.setComponent(null);
      this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      int flags = 0;
      if(activity.rememberCheckBox != null) {
         flags |= PackageManager.GET_RESOLVED_FILTER;
      }

      // MATCH_DEFAULT_ONLY keeps only activities that declare CATEGORY_DEFAULT, the same ones an
      // implicit startActivity could reach.
      List<ResolveInfo> list = activity.packageManager.queryIntentActivities(intent, flags | PackageManager.MATCH_DEFAULT_ONLY);
      if(list != null) {
         // Drop this app's own activities, the first entry included
         for(int i = list.size() - 1; i >= 0; i--) {
            ResolveInfo ownInfo = list.get(i);
            if(ownInfo.activityInfo != null && activity.getApplication().getPackageName().equals(ownInfo.activityInfo.packageName)) {
               list.remove(i);
            }
         }

         int total = list.size();
         if(total > 0) {
            ResolveInfo firstInfo = list.get(0);

            // Drop entries ranked differently from the best match
            int index;
            // The query returns the best match first; at the first entry whose priority or default
            // flag differs, the inner loop removes it and everything after it.
            for(index = 1; index < total; index++) {
               ResolveInfo checkInfo = list.get(index);
               if(firstInfo.priority != checkInfo.priority || firstInfo.isDefault != checkInfo.isDefault) {
                  while(index < total) {
                     list.remove(index);
                     --total;
                  }
               }
            }

            if(total > 1) {
               // Sorting by display name puts equal labels next to each other, which the grouping
               // loop below depends on.
               Collections.sort(list, new ResolveInfo.DisplayNameComparator(this.activity.packageManager));
            }

            this.targets = new ArrayList<TargetInfo>();
            if(intent.getBooleanExtra("save_to_gallery", false)) {
               // The empty ResolveInfo has no activityInfo, which is how onClick recognizes this
               // entry.
               TargetInfo targetInfo = new TargetInfo(activity, new ResolveInfo(), activity.getResources().getText(Ids.saveToGallery), null);
               targetInfo.icon = activity.getResources().getDrawable(android.R.drawable.ic_menu_gallery);
               this.targets.add(targetInfo);
            }

            // With the gallery entry present, pinnedCount is 1, so the first pinned target lands
            // at index 1 and the next at index 2.
            this.pinnedCount = this.targets.size();
            ResolveInfo lastInfo = list.get(0);
            CharSequence lastLabel = lastInfo.loadLabel(activity.packageManager);

            // Group consecutive entries that share the same label
            int start = 0;
            for(index = 1; index < total; ++index) {
               // A null label falls back to the package name, both for the run's first entry here
               // and for each later entry below.
               if(lastLabel == null) {
                  lastLabel = lastInfo.activityInfo.packageName;
               }

               ResolveInfo info = list.get(index);
               CharSequence infoLabel = info.loadLabel(activity.packageManager);
               if(infoLabel == null) {
                  infoLabel = info.activityInfo.packageName;
               }

               // When the label changes, the finished run covers start to index-1, and the current
               // entry becomes the first of the next run.
               if(!infoLabel.equals(lastLabel)) {
                  this.addTargets(list, start, index - 1, lastInfo, lastLabel);
                  start = index;
                  lastLabel = infoLabel;
                  infoLabel = lastLabel;
               } else {
                  infoLabel = lastLabel;
                  // Within a run, lastInfo stays on the run's first entry, which addTargets
                  // receives as firstInfo.
                  info = lastInfo;
               }

               lastLabel = infoLabel;
               lastInfo = info;
            }

            // The last run is never closed inside the loop, so it is added here.
            this.addTargets(list, start, total - 1, lastInfo, lastLabel);
         }
      }
   }

   /**
    * start and end are inclusive indexes into list; firstInfo is the run's first entry and label
    * its shared label.
    */
   private void addTargets(List<ResolveInfo> list, int start, int end, ResolveInfo firstInfo, CharSequence label) {
      // A run of one needs no sub label; only these single entries can be pinned.
      if(end - start + 1 == 1) {
         // Pinned entries keep their sorted order among themselves because each one is inserted at
         // the growing pinnedCount.
         if(ResolverActivity.pinnedPackages.contains(firstInfo.activityInfo.packageName)) {
            this.targets.add(this.pinnedCount, new TargetInfo(this.activity, firstInfo, label, null));
            this.pinnedCount++;
         } else {
            this.targets.add(new TargetInfo(this.activity, firstInfo, label, null));
         }
      } else {
         // Use the application labels as sub labels unless they are missing or not unique
         boolean usePackageNames = false;
         CharSequence appLabel = firstInfo.activityInfo.applicationInfo.loadLabel(this.activity.packageManager);
         if(appLabel == null) {
            usePackageNames = true;
         }
         if(!usePackageNames) {
            HashSet appLabels;

            checkAppLabels: {
               appLabels = new HashSet();
               appLabels.add(appLabel);

               // Example: two "Share" activities from apps "A" and "B" get sub labels A and B; if
               // both come from app "A", or one app label is null, package names are used instead.
               for(int i = start + 1; i <= end; i++) {
                  CharSequence otherAppLabel = list.get(i).activityInfo.applicationInfo.loadLabel(activity.packageManager);
                  if(otherAppLabel == null || appLabels.contains(otherAppLabel)) {
                     usePackageNames = true;
                     break;
                  }

                  appLabels.add(otherAppLabel);
               }

               break checkAppLabels;
            }

            appLabels.clear();
         }

         while(start <= end) {
            ResolveInfo info = list.get(start);
            if (usePackageNames) {
               targets.add(new TargetInfo(activity, info, label, info.activityInfo.packageName));
            } else {
               targets.add(new TargetInfo(activity, info, label, info.activityInfo.applicationInfo.loadLabel(activity.packageManager)));
            }
            ++start;
         }

      }
   }

   public final ResolveInfo getResolveInfo(int i) {
      // Returns null when there is no target list; otherwise an out-of-range position throws from
      // List.get.
      return this.targets == null?null:this.targets.get(i).resolveInfo;
   }

   public final Intent getTargetIntent(int i) {
      if(this.targets == null) {
         return null;
      } else {
         TargetInfo targetInfo = this.targets.get(i);
         // A fresh copy is made on each call, so extras that onClick adds or removes affect only
         // this launch.
         Intent targetIntent = new Intent(targetInfo.replacementIntent != null ? targetInfo.replacementIntent : baseIntent);
         // FORWARD_RESULT passes any result from the target back to whoever started the chooser,
         // as if the chooser had not been in between.
         targetIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
         ActivityInfo activityInfo = targetInfo.resolveInfo.activityInfo;
         // The component makes the intent explicit, so the picked activity is started without
         // resolving again.
         targetIntent.setComponent(new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name));
         return targetIntent;
      }
   }

   public final int getCount() {
      return this.targets == null ?0:this.targets.size();
   }

   public final Object getItem(int i) {
      // Item and id are both the position; callers look targets up by position through
      // getResolveInfo and getTargetIntent.
      return i;
   }

   public final long getItemId(int i) {
      return i;
   }

   public final View getView(int i, View convertView, ViewGroup viewGroup) {
      // Recycled rows are reused; every field is set again below, so no stale label or icon
      // remains.
      if(convertView == null) {
         convertView = this.inflater.inflate(Layouts.resolverListItem, viewGroup, false);
      }

      TargetInfo target = this.targets.get(i);
      TextView labelView = (TextView)convertView.findViewById(ResourceId.labelView);
      TextView subLabelView = (TextView)convertView.findViewById(ResourceId.subLabelView);
      ImageView iconView = (ImageView)convertView.findViewById(ResourceId.iconView);
      labelView.setText(target.displayLabel);
      if(target.subLabel != null) {
         subLabelView.setVisibility(View.VISIBLE);
         subLabelView.setText(target.subLabel);
      } else {
         subLabelView.setVisibility(View.GONE);
      }

      // The icon is loaded once and cached on the TargetInfo; the gallery entry's icon is already
      // set, so it is never loaded here.
      if(target.icon == null) {
         target.icon = target.resolveInfo.loadIcon(this.activity.packageManager);
      }

      iconView.setImageDrawable(target.icon);
      return convertView;
   }

}
