/*
 * Stand-in for the protobuf-lite runtime's AbstractMessageLite.Builder, under the short name the code uses:
 * merging a whole stream (a) or byte array (b) into a builder, read by protobuf-java's CodedInputStream.
 */
package com.google.a;

import com.google.protobuf.CodedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public abstract class h implements g {

    public abstract h b_4(e input, r extensionRegistry);

    /** Merges a message read up to the end of the stream; a malformed or unreadable one throws q. */
    public h a(InputStream input) throws q {
        return mergeWhole(e.a(input));
    }

    /** Merges a message held in data; a malformed one throws q. */
    public h b(byte[] data) throws q {
        return mergeWhole(new e(CodedInputStream.newInstance(data)));
    }

    private h mergeWhole(e input) throws q {
        try {
            b_4(input, r.EMPTY);
            input.checkLastTagWas(0);
            return this;
        } catch (UncheckedIOException ex) {
            IOException cause = ex.getCause();
            q failure = new q(cause.getMessage());
            failure.initCause(cause);
            throw failure;
        }
    }
}
