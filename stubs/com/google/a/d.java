/*
 * Stand-in for the protobuf-lite runtime's CodedOutputStream, under the short name the code uses; the
 * writing and the size computations are protobuf-java's CodedOutputStream.
 */
package com.google.a;

import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

public final class d {

    private static final int LENGTH_DELIMITED = 2;

    private final CodedOutputStream output;

    d(CodedOutputStream output) {
        this.output = output;
    }

    public void a(int field, o value) throws IOException {
        output.writeBytes(field, value.bytes);
    }

    /** An embedded message: tag, length, then the message's own fields. */
    public void a(int field, j value) throws IOException {
        output.writeTag(field, LENGTH_DELIMITED);
        output.writeUInt32NoTag(value.g());
        value.a(this);
    }

    public void a(int field, int value) throws IOException {
        output.writeInt32(field, value);
    }

    public void a(int field, float value) throws IOException {
        output.writeFloat(field, value);
    }

    public void a(int field, long value) throws IOException {
        output.writeInt64(field, value);
    }

    public void a(int field, boolean value) throws IOException {
        output.writeBool(field, value);
    }

    /** An enum field, given its number. */
    public void b(int field, int value) throws IOException {
        output.writeEnum(field, value);
    }

    /** Size of a float field; it does not depend on the value. */
    public static int a(int field) {
        return CodedOutputStream.computeFloatSize(field, 0F);
    }

    /** Size of a bool field; it does not depend on the value. */
    public static int b(int field) {
        return CodedOutputStream.computeBoolSize(field, false);
    }

    public static int b(int field, o value) {
        return CodedOutputStream.computeBytesSize(field, value.bytes);
    }

    public static int b(int field, j value) {
        int size = value.g();
        return CodedOutputStream.computeTagSize(field) + CodedOutputStream.computeUInt32SizeNoTag(size) + size;
    }

    public static int b(int field, long value) {
        return CodedOutputStream.computeInt64Size(field, value);
    }

    public static int c(int field, int value) {
        return CodedOutputStream.computeInt32Size(field, value);
    }

    public static int d(int field, int value) {
        return CodedOutputStream.computeEnumSize(field, value);
    }
}
