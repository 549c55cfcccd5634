/*
 * Holds one saved history row, filled by EffectsDatabase.fromCursor and read by
 * EffectsDatabase.insert.
 */
package com.appspot.swisscodemonkeys.effects.app;

/**
 * A saved history entry: title, image, effects and thumbnail.
 * 
 */
public final class EffectRecord {
  /**
   * Set by SQLite and read back through fromCursor; insert does not store it, and delete matches
   * rows on it.
   */
  private int id;
  private String title;
  private String imageUri;
  private String effectsJson;
  private byte[] thumb;
  /**
   * Milliseconds since the epoch; insert stores the current time instead of this value.
   */
  private long creationDate;

  public final int getId() {
    return id;
  }

  public final void setId(int id) {
    this.id = id;
  }

  public final String getTitle() {
    return title;
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final String getImageUri() {
    return imageUri;
  }

  public final void setImageUri(String uri) {
    imageUri = uri;
  }

  public final String getEffectsJson() {
    return effectsJson;
  }

  public final void setEffectsJson(String json) {
    effectsJson = json;
  }

  public final byte[] getThumb() {
    return thumb;
  }

  public final void setThumb(byte[] thumb) {
    this.thumb = thumb;
  }

  public final long getCreationDate() {
    return creationDate;
  }
  
  public final void setCreationDate(long date) {
    creationDate = date;
  }
}
