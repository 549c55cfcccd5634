package com.appspot.swisscodemonkeys.image.effects;

/**
 * Plain mutable pair. Both fields start at 0, since the constructor sets nothing.
 */
final class FloatPair {
    float x;
    float y;

    FloatPair() {
    }
}
