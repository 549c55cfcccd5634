/*
 * Stand-in for the protobuf-lite runtime's Internal helpers, under the short name the code uses; the check is
 * protobuf-java's Internal.isValidUtf8.
 */
package com.google.a;

import com.google.protobuf.Internal;

public final class p {

    private p() {
    }

    /** Whether the bytes are well-formed UTF-8. */
    public static boolean a(o bytes) {
        return Internal.isValidUtf8(bytes.bytes);
    }
}
