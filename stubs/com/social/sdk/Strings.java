/*
 * The social SDK's strings, standing here for the app's own strings (R).
 */
package com.social.sdk;

import com.appspot.old.R;

public final class Strings {
    public static final int loginTitle = R.string.facebook_login_title;
}
