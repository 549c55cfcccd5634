/*
 * Shows a chooser for the intent passed in EXTRA_INTENT and starts the target the user picks.
 * onCreate builds a ResolverAdapter from a copy of that intent with its component cleared. If the
 * adapter holds exactly one target, it starts that target at once; otherwise it lists the targets,
 * and taps reach onClick through ItemClickListener. onClick handles the gallery pseudo-entry, or
 * it can save the pick as the preferred activity, rewrites the text and URL extras for certain
 * target packages, starts the target and finishes. The adapter reads packageManager and
 * rememberCheckBox in its constructor, so packageManager must be set before the adapter is built.
 */
package chooser;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.PatternMatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cmn.SCMApp;

import com.appspot.swisscodemonkeys.resourceconstants.Ids;
import com.appspot.swisscodemonkeys.resourceconstants.Layouts;
import com.appspot.swisscodemonkeys.resourceconstants.ResourceId;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import ads.AnalyticsTracker;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Implementing DialogInterface lets ItemClickListener pass the activity itself as the dialog
 * argument of onClick.
 */
public class ResolverActivity extends SCMApp implements DialogInterface, DialogInterface.OnClickListener, CompoundButton.OnCheckedChangeListener {
   private ResolverAdapter adapter;
   /**
    * When non-null, the adapter asks the package manager for resolved filters, and onClick may
    * save the chosen target as the preferred activity if the box is checked.
    */
   CheckBox rememberCheckBox;
   private TextView rememberHint;
   /**
    * Assigned in onCreate before the adapter is constructed, because the adapter's constructor
    * queries and labels activities through it.
    */
   PackageManager packageManager;

   public void cancel() {
      finish();
   }

   /**
    * ItemClickListener calls dismiss right after onClick, which has usually already called finish;
    * the isFinishing guard skips a second finish call.
    */
   public void dismiss() {
      if(!isFinishing()) {
         finish();
      }

   }

   /**
    * The hint is shown only while the remember box is checked; without a hint view, nothing
    * happens.
    */
   public void onCheckedChanged(CompoundButton compoundbutton, boolean checked) {
      if(rememberHint != null) {
         if(checked) {
            rememberHint.setVisibility(View.VISIBLE);
         } else {
            rememberHint.setVisibility(View.GONE);
         }
      }
   }

   /**
    * The adapter position is the which argument, and the gallery pseudo-entry, when present, sits
    * at position 0.
    */
   public void onClick(DialogInterface dialoginterface, int which) {
      ResolveInfo resolveinfo = this.adapter.getResolveInfo(which);
      // Only the gallery pseudo-entry is built from an empty ResolveInfo, so a null activityInfo
      // means no activity is started; the user just sees a toast.
      if(resolveinfo.activityInfo == null) {
         Toast.makeText(this, this.getResources().getString(Ids.savedToGallery), Toast.LENGTH_LONG).show();
         GoogleAnalyticsTracker.getInstance().trackEvent("share_resolver", "just_gallery", "", 1);
         this.finish();
      } else {
         Intent intent = this.adapter.getTargetIntent(which);
         // Remember the chosen target as the preferred activity for this kind of intent
         if(this.rememberCheckBox != null && this.rememberCheckBox.isChecked()) {
            android.content.IntentFilter intentfilter;
            buildFilter: {
               // The filter is rebuilt from the action and categories actually being sent, so that
               // the saved preference matches later intents of the same kind.
               intentfilter = new android.content.IntentFilter();
               String action = intent.getAction();
               if(action != null) {
                  intentfilter.addAction(action);
               }

               Set<String> categories = intent.getCategories();
               if(categories != null) {
                  Iterator<String> iterator = categories.iterator();

                  while(iterator.hasNext()) {
                     intentfilter.addCategory(iterator.next());
                  }
               }

               // Implicit startActivity calls only match filters that declare CATEGORY_DEFAULT, so
               // without it the saved preference would never apply.
               intentfilter.addCategory(Intent.CATEGORY_DEFAULT);
               // The masked match value says what part of the intent matched; when it is
               // MATCH_CATEGORY_TYPE, the target matched on MIME type, so the filter records the
               // type instead of scheme, authority and path.
               int match = IntentFilter.MATCH_CATEGORY_MASK & resolveinfo.match;
               android.net.Uri data = intent.getData();
               if(match == IntentFilter.MATCH_CATEGORY_TYPE) {
                  String type = intent.resolveType(this);
                  if(type != null) {
                     try {
                        intentfilter.addDataType(type);
                     } catch (android.content.IntentFilter.MalformedMimeTypeException malformedmimetypeexception) {
                        Log.w("ResolverActivity", malformedmimetypeexception);
                        // A null filter makes the code below skip saving any preference, while the
                        // chosen target is still launched.
                        intentfilter = null;
                     }
                  }
               } else if(data != null && data.getScheme() != null) {
                  intentfilter.addDataScheme(data.getScheme());
                  // resolveinfo.filter is filled because the adapter adds GET_RESOLVED_FILTER
                  // whenever rememberCheckBox is non-null, which is the only way into this branch.
                  Iterator<android.content.IntentFilter.AuthorityEntry> authoritiesiterator = resolveinfo.filter.authoritiesIterator();
                  if(authoritiesiterator != null) {
                     while(true) {
                        if(!authoritiesiterator.hasNext()) {
                           break;
                        }
                        android.content.IntentFilter.AuthorityEntry authorityentry = authoritiesiterator.next();
                        if(authorityentry.match(data) >= 0) {
                           int port = authorityentry.getPort();
                           // A port of -1 means the authority has no port, so null is passed
                           // instead of the string for -1.
                           intentfilter.addDataAuthority(authorityentry.getHost(), port >= 0 ? Integer.toString(port) : null);
                           break;
                        }
                     }
                  }
                  // Only the first path pattern matching the data path is copied; the labeled
                  // break then leaves the whole filter-building block.
                  Iterator<PatternMatcher> pathsiterator = resolveinfo.filter.pathsIterator();
                  if(pathsiterator != null) {
                     String path = data.getPath();
                     if(path != null) {
                        while(pathsiterator.hasNext()) {
                           PatternMatcher patternmatcher = pathsiterator.next();
                           if(patternmatcher.match(path)) {
                              intentfilter.addDataPath(patternmatcher.getPath(), patternmatcher.getType());
                              break buildFilter;
                           }
                        }
                     }
                  }
               }
            }

            if(intentfilter != null) {
               // maxPriority is the largest match value among all listed targets, never below 0;
               // for example, match values 0x108000 and 0x200000 give 0x200000.
               int maxPriority = 0;
               int count = this.adapter.targets.size();
               // Every listed target is passed as the set the preference was chosen from, with the
               // picked component as the preferred one.
               ComponentName components[] = new ComponentName[count];

               ResolveInfo info;
               for(int i = 0; i < count; ++i) {
                  info = this.adapter.targets.get(i).resolveInfo;
                  components[i] = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                  maxPriority = info.match > maxPriority ? info.match : maxPriority;
               }

               this.getPackageManager().addPreferredActivity(intentfilter, maxPriority, components, intent.getComponent());
            }
         }

         if(intent != null) {
            // Packages in this set get their text rewritten to fit the 135-character limit applied
            // below.
            HashSet<String> twitterPackages = new HashSet(Arrays.asList(new String[]{"com.twidroidpro", "com.thedevcats.twit2go", "com.disretrospect.twidgit", "com.code.twitter", "com.twidroid", "com.htc.htctwitter", "com.seesmic", "com.swift_app.app", "com.xeeku_market.twitter.core", "com.handmark.tweetcaster", "com.hootsuite.droid.full", "com.hootsuite.droid.lite", "com.twitter.android", "com.levelup.touiteur", "com.levelup.touiteurpremium", "com.handmark.tweetcaster.premium", "com.thedeck.android.app"}));
            // The internal URL extras are removed before launch so the target never receives them.
            String url = intent.getStringExtra("app_url");
            if(url != null) {
               intent.removeExtra("app_url");
            } else {
               url = "";
            }

            // REPL_URL overrides app_url; without it, apps whose package name ends in ".apps" use
            // a fixed store URL instead of app_url.
            String replacementUrl = intent.getStringExtra("REPL_URL");
            if(replacementUrl != null) {
               intent.removeExtra("REPL_URL");
               url = replacementUrl;
            } else if(this.getApplication().getPackageName().endsWith(".apps")) {
               url = "http://www.store.example";
            }

            if(intent.getComponent().getPackageName().equals("com.facebook.katana")) {
               if(intent.getType() == null || !intent.getType().startsWith("image/") || !intent.hasExtra(Intent.EXTRA_STREAM)) {
                  intent.removeExtra(Intent.EXTRA_TEXT);
                  intent.putExtra(Intent.EXTRA_TEXT, url);
               }
            } else if(twitterPackages.contains(intent.getComponent().getPackageName())) {
               // A dedicated twitter_text extra wins over EXTRA_TEXT.
               String twitterText = intent.getStringExtra("twitter_text");
               if(twitterText == null) {
                  twitterText = intent.getStringExtra(Intent.EXTRA_TEXT);
               }

               // An image alone has no text: the tweet is the URL.
               if(twitterText == null) {
                  twitterText = "";
               }

               // Shorten the text so that it still fits into a tweet together with the url
               if(twitterText.length() + url.length() >= 135) {
                  // Example: 150 characters of text and a 25-character URL give pos 110, so the
                  // result is 110 characters, then ".. ", then the URL, 138 in all; an earlier
                  // "Sent from" moves the cut to its index.
                  int pos = 135 - url.length();
                  int sentFromIndex = twitterText.lastIndexOf("Sent from");
                  if(sentFromIndex != -1 && sentFromIndex < pos) {
                     pos = sentFromIndex;
                  }

                  twitterText = twitterText.substring(0, pos) + ".. " + url;
               } else {
                  // URL and text are joined with no separator, so "Hi " followed by the URL keeps
                  // its own space only if the text ends with one.
                  twitterText += url;
               }

               // The subject is blanked so it is not added to the text by the receiving app.
               intent.removeExtra(Intent.EXTRA_SUBJECT);
               intent.putExtra(Intent.EXTRA_SUBJECT, "");
               intent.removeExtra(Intent.EXTRA_TEXT);
               intent.putExtra(Intent.EXTRA_TEXT, twitterText);
            }

            // The event records the target package and the row position that was tapped.
            GoogleAnalyticsTracker.getInstance().trackEvent("share_resolver", "start", intent.getComponent().getPackageName(), which);
            this.startActivity(intent);
         } else {
            // A null intent happens only when the adapter has no target list.
            GoogleAnalyticsTracker.getInstance().trackEvent("share_resolver", "intent_null", "", 1);
         }

         this.finish();
      }

   }

   /**
    * setupTheme runs before super.onCreate, and requestWindowFeature before setContentView, as the
    * platform requires window features to be set before content is added.
    */
   public void onCreate(Bundle savedInstanceState) {
      this.setupTheme();
      super.onCreate(savedInstanceState);
      Intent args = this.getIntent();
      Parcelable target = args.getParcelableExtra(Intent.EXTRA_INTENT);
      // A missing extra is null, which also fails instanceof, so the activity just logs and
      // finishes.
      if(!(target instanceof Intent)) {
         Log.w("ChooseActivity", "Target is not an intent: " + target);
         this.finish();
      } else {
         Intent targetIntent = (Intent)target;
         args.getCharSequenceExtra(Intent.EXTRA_TITLE);
         // The copy keeps the caller's extras intact, and clearing its component makes the
         // adapter's query resolve by action, type and categories.
         Intent intent = new Intent(targetIntent);

         String uiTitle = getString(Ids.shareWith);
         this.setupContent();

         this.packageManager = this.getPackageManager();
         intent.setComponent(null);
         this.adapter = new ResolverAdapter(this, this, intent);
         // A count of 1 always means one real activity: the gallery pseudo-entry is only added
         // alongside at least one resolved target. A count of 0 falls through to an empty list.
         if(this.adapter.getCount() == 1) {
            this.startActivity(this.adapter.getTargetIntent(0));
            this.finish();
         } else {
            this.adapter.getCount();
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            this.setContentView(Layouts.resolverList);
            LinearLayout linearLayout = (LinearLayout)this.findViewById(ResourceId.listContainer);
            ListView listView = new ListView(this);
            listView.setCacheColorHint(Color.WHITE);
            listView.setDivider(this.getResources().getDrawable(android.R.drawable.divider_horizontal_bright));

            listView.setAdapter(this.adapter);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            linearLayout.addView(listView, lp);
            // Weight 1 with zero height lets the list container take the leftover vertical space
            // in the layout.
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1.0F);
            linearLayout.setLayoutParams(lp);
            linearLayout.setBackgroundColor(Color.WHITE);
            // Row taps go through ItemClickListener into onClick and then dismiss.
            listView.setOnItemClickListener(new ItemClickListener(this));
            ((TextView)this.findViewById(ResourceId.titleView)).setText(uiTitle);
         }

         AnalyticsTracker.initTracker(this);
         AnalyticsTracker.trackActivity(this);
      }
   }

   /**
    * Read by ResolverAdapter.addTargets: a target whose label is unique and whose package is
    * listed here is moved into the pinned block at the top of the list.
    */
   static final Set pinnedPackages = new HashSet(Arrays.asList(new String[]{"com.facebook.katana", "com.google.android.gm", "com.seesmic", "com.facebook.orca", "com.twitter.android", "com.thedeck.android.app", "com.handmark.tweetcaster", "com.twidroid", "com.google.android.apps.plus", "com.android.mms", "com.whatsapp", "com.android.bluetooth", "com.motorola.blur.conversations", "com.google.android.apps.uploader", "com.android.email", "com.htc.android.mail", "com.htc.socialnetwork.facebook"}));
}
