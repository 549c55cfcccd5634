package com.appspot.swisscodemonkeys.warp.deform;

import com.google.a.s;

/**
 * Has no members; DeformType keeps a single instance of it statically.
 */
final class DeformTypeMap implements s {
}
