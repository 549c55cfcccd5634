/*
 * Exposes one template's title and enabled flag through final getters only.
 */
package com.appspot.swisscodemonkeys.warp;

public final class TemplateInfo {
  private String title;
  private boolean enabled;

  public final String getTitle() {
    return title;
  }

  public final boolean isEnabled() {
    return enabled;
  }
}
