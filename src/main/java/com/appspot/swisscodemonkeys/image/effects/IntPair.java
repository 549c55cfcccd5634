/*
 * Mutable pair of ints with package access; both fields start at zero.
 */
package com.appspot.swisscodemonkeys.image.effects;

final class IntPair {
  int first;
  int second;
}
