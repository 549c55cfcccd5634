/*
 * Holds a lite message with an optional string label as field 1 and an optional nested Metadata
 * transform as field 2. bits marks which fields are set, with 0x1 for label and 0x2 for transform,
 * and only those are sized and written. label holds either a String or a ByteString, and getLabel
 * and getLabelBytes convert it lazily. OperationBuilder.buildPartial fills the package-private
 * fields. Serialized size and the initialized check are memoised after their first call.
 */
package com.appspot.swisscodemonkeys.warp.deform;

import com.google.a.GeneratedMessageLite;
import com.google.a.MessageLiteBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

public final class Operation
        extends GeneratedMessageLite {
    private static final Operation DEFAULT_INSTANCE = new Operation('\0');
    /**
     * Written only by OperationBuilder.buildPartial; it decides which fields are serialized.
     */
    int bits;
    /**
     * Holds either a String or a ByteString. getLabel and getLabelBytes each swap in the form
     * they produce.
     */
    Object label;
    Metadata transform;
    private byte initialized = -1;
    private int size = -1;

    static {
        DEFAULT_INSTANCE.label = "";
        DEFAULT_INSTANCE.transform = Metadata.getDefaultInstance();
    }

    Operation() {
        this((byte) 0);
    }

    private Operation(byte unused) {
    }

    // Used only for the shared default instance.
    private Operation(char unused) {
        super((byte) 0);
    }

    public static Operation getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private ByteString getLabelBytes() {
        Object label = this.label;
        if ((label instanceof String)) {
            // Example: "ab" becomes a two-byte ByteString. Storing it means getSerializedSize and
            // writeTo, which both call this method, encode the label once.
            ByteString bytes = ByteString.copyFromUtf8((String) label);
            this.label = bytes;
            return bytes;
        }
        return (ByteString) label;
    }

    public final Metadata getTransform() {
        return transform;
    }

    public final boolean hasLabel() {
        // Reports the bit, not the content: a label holding "" with the bit clear is neither
        // reported nor written.
        return (bits & 0x1) == 1;
    }

    public final boolean hasTransform() {
        return (bits & 0x2) == 2;
    }

    @Override
    public final MessageLiteBuilder toBuilder() {
        return newBuilder().mergeFrom(this);
    }

    public final boolean isInitialized() {
        byte b = initialized;
        if (b != -1) {
            // Once memoised, the stored answer is returned; the first call always stores 1.
            return b == 1;
        }
        initialized = 1;
        return true;
    }

    @Override
    public final void writeTo(CodedOutputStream output)
            throws IOException {
        // Fills the size cache before writing.
        getSerializedSize();
        if ((bits & 0x1) == 0x1) {
            output.writeBytes(1, getLabelBytes());
        }
        if ((bits & 0x2) == 0x2) {
            writeMessage(output, 2, transform);
        }
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    @Override
    public final int getSerializedSize() {
        int i = size;
        if (i == -1) {
            int j = 0;
            if ((bits & 0x1) == 0x1) {
                // Counts the tag, the length varint and the bytes: label "ab" gives 1 + 1 + 2 = 4.
                j += CodedOutputStream.computeBytesSize(1, getLabelBytes());
            }
            if ((bits & 0x2) == 0x2) {
                j += computeMessageSize(2, transform);
            }
            size = j;
            i = j;
        }
        return i;
    }

    public final String getLabel() {
        Object label = this.label;
        if ((label instanceof String)) {
            return (String) label;
        }
        ByteString bytes = (ByteString) label;
        String str = bytes.toStringUtf8();
        // Caches the String only for valid UTF-8. Invalid bytes stay a ByteString and are decoded
        // again on each call, so getLabelBytes still returns the original bytes.
        if (bytes.isValidUtf8()) {
            this.label = str;
        }
        return str;
    }

    public static OperationBuilder newBuilder() {
        return OperationBuilder.create();
    }

    public static OperationBuilder newBuilderFrom(Operation prototype)
    {
        // Returns a builder that starts with the prototype's set fields.
        return newBuilder().mergeFrom(prototype);
    }
}
