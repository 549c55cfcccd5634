/*
 * Declares an empty final class with no fields or methods.
 */
package com.appspot.swisscodemonkeys.warp;

public final class WarpHolder {
}
