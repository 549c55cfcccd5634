/*
 * Holds one photo: its thumbnail URL for the grid and its source URL for selection.
 */
package com.appspot.swisscodemonkeys.facebook;

final class PhotoItem {
    protected String pictureUrl;
    protected String sourceUrl;
}
