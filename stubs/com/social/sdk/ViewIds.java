/*
 * The social SDK's view ids, standing here for the ids of the app's own layouts (R).
 */
package com.social.sdk;

import com.appspot.old.R;

public final class ViewIds {
    public static final int loginPanel = R.id.loginPanel;
    public static final int loadingPanel = R.id.loadingPanel;
    public static final int loginButton = R.id.loginButton;
    public static final int albumListView = R.id.albumListView;
    public static final int albumName = R.id.albumName;
    public static final int albumCount = R.id.albumCount;
    public static final int photoGrid = R.id.photoGrid;
    public static final int moreButton = R.id.moreButton;
    public static final int photoImage = R.id.photoImage;
}
