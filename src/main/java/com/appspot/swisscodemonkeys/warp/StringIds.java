/*
 * Maps the string resources of the warp screens, from progress messages to delete-dialog buttons
 * and error texts, onto constants used in this package.
 */
package com.appspot.swisscodemonkeys.warp;

import com.appspot.swisscodemonkeys.R;

/**
 * String ids of the warp screens.
 */
public final class StringIds {
  public static final int loading = R.string.warp_loading;
  /**
   * Unlike the others, saving points at a resource without the warp_ prefix.
   */
  public static final int saving = R.string.saving;
  public static final int confirmDeleteMessage = R.string.warp_confirm_delete_message;
  public static final int deleteButton = R.string.warp_delete_button;
  public static final int cancelButton = R.string.warp_cancel_button;
  public static final int deleteFailed = R.string.warp_delete_failed;
  public static final int loadFailed = R.string.warp_load_failed;
  public static final int save_failed = R.string.warp_save_failed;
  public static final int share_subject = R.string.warp_share_subject;
  public static final int templateMessage = R.string.warp_template_message;
  public static final int retryButton = R.string.warp_retry;
}
