package com.appspot.swisscodemonkeys.image.effects;

/**
 * Plain mutable pair. Both fields start at 0, since the constructors set nothing.
 */
final class FloatPair {
    float x;
    float y;

    FloatPair() {
        this((byte) 0);
    }

    private FloatPair(byte unused) {
    }
}
