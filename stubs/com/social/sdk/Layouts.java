/*
 * The social SDK's layout names, standing here for the app's own layouts (R).
 */
package com.social.sdk;

import com.appspot.old.R;

public final class Layouts {
    public static final int login = R.layout.facebook_login;
    public static final int albumList = R.layout.facebook_album_list;
    public static final int albumRow = R.layout.facebook_album_row;
    public static final int photoList = R.layout.facebook_photo_list;
    public static final int photoItem = R.layout.facebook_photo_item;
}
