/*
 * Fieldless checked exception marking a crop area as illegal.
 */
package com.appspot.swisscodemonkeys.warp;

public final class IllegalCropException extends Exception {
}
