/*
 * TOUCH sends touches to the listener in image coordinates; MOVE pans the image by the drag
 * instead.
 */
package com.appspot.swisscodemonkeys.effects.app;

public enum TouchMode {
  MOVE, TOUCH
}
