/*
 * Stand-in for the protobuf-lite runtime's GeneratedMessageLite, under the short name the code uses: the
 * base of every message; t() encodes the message to bytes through protobuf-java's CodedOutputStream.
 */
package com.google.a;

import com.google.protobuf.CodedOutputStream;
import java.io.IOException;
import java.io.Serializable;

public abstract class t implements j, Serializable {

    protected t() {
    }

    protected t(byte unused) {
    }

    /** A builder preloaded with this message's fields. */
    public abstract g h();

    /** Messages serialize with their own fields. */
    protected Object writeReplace() {
        return this;
    }

    /** The encoded message. */
    public final byte[] t() {
        byte[] result = new byte[g()];
        CodedOutputStream output = CodedOutputStream.newInstance(result);
        try {
            a(new d(output));
        } catch (IOException ex) {
            throw new RuntimeException("Serializing to a byte array threw an IOException", ex);
        }
        output.checkNoSpaceLeft();
        return result;
    }
}
