/*
 * An empty holder class whose private constructor prevents instances.
 */
package com.appspot.swisscodemonkeys.warp.deform;

public final class DeformConstants {

    private DeformConstants() {
    }
}
