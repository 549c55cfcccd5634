/*
 * Stand-in for the social SDK's sign-in callback (outside sign-in service).
 */
package com.social.sdk;

import android.os.Bundle;

public interface AuthListener {
    void onComplete(Bundle values);

    void onCancel();

    void onApiError(ApiError error);

    void onAuthError(AuthError error);
}
