/*
 * Stand-in for the protobuf-lite runtime's GeneratedMessageLite: the base of every message;
 * toByteArray() encodes the message, and writeMessage/computeMessageSize write and size an embedded
 * message, through protobuf-java's CodedOutputStream.
 */
package com.google.a;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;
import java.io.IOException;
import java.io.Serializable;

public abstract class GeneratedMessageLite implements MessageLite, Serializable {

    protected GeneratedMessageLite() {
    }

    protected GeneratedMessageLite(byte unused) {
    }

    /** A builder preloaded with this message's fields. */
    public abstract MessageLiteBuilder toBuilder();

    /** Messages serialize with their own fields. */
    protected Object writeReplace() {
        return this;
    }

    /** The encoded message. */
    public final byte[] toByteArray() {
        byte[] result = new byte[getSerializedSize()];
        CodedOutputStream output = CodedOutputStream.newInstance(result);
        try {
            writeTo(output);
        } catch (IOException ex) {
            throw new RuntimeException("Serializing to a byte array threw an IOException", ex);
        }
        output.checkNoSpaceLeft();
        return result;
    }

    /** An embedded message: tag, length, then the message's own fields. */
    protected static void writeMessage(CodedOutputStream output, int field, MessageLite value) throws IOException {
        output.writeTag(field, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        output.writeUInt32NoTag(value.getSerializedSize());
        value.writeTo(output);
    }

    /** Size of an embedded message field. */
    protected static int computeMessageSize(int field, MessageLite value) {
        int size = value.getSerializedSize();
        return CodedOutputStream.computeTagSize(field) + CodedOutputStream.computeUInt32SizeNoTag(size) + size;
    }
}
