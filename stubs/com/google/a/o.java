/*
 * Stand-in for the protobuf-lite runtime's ByteString, under the short name the code uses; it holds a
 * protobuf-java ByteString.
 */
package com.google.a;

import com.google.protobuf.ByteString;
import java.io.Serializable;

public final class o implements Serializable {

    /** The empty byte string. */
    public static final o a = new o(ByteString.EMPTY);

    final ByteString bytes;

    o(ByteString bytes) {
        this.bytes = bytes;
    }

    /** The UTF-8 encoding of text. */
    public static o a(String text) {
        return new o(ByteString.copyFromUtf8(text));
    }

    /** The bytes decoded as UTF-8. */
    public String c() {
        return bytes.toStringUtf8();
    }
}
