/*
 * Stand-in for the protobuf-lite runtime's CodedInputStream, under the short name the code uses; the reading
 * is protobuf-java's CodedInputStream. The builders' parse methods declare no exceptions, so a read failure
 * travels as UncheckedIOException; h.a/h.b turn it into q.
 */
package com.google.a;

import com.google.protobuf.CodedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public final class e {

    private final CodedInputStream input;

    e(CodedInputStream input) {
        this.input = input;
    }

    public static e a(InputStream stream) {
        return new e(CodedInputStream.newInstance(stream));
    }

    /** The next tag, 0 at the end of the input or of the current message. */
    public int a() {
        try {
            return input.readTag();
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /** Skips the field of the given tag; false for an end-group tag. */
    public boolean b(int tag) {
        try {
            return input.skipField(tag);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public float b() {
        try {
            return input.readFloat();
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public long c() {
        try {
            return input.readInt64();
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public int d() {
        try {
            return input.readInt32();
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public boolean e() {
        try {
            return input.readBool();
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public o f() {
        try {
            return new o(input.readBytes());
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public int g() {
        try {
            return input.readEnum();
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public int h() {
        try {
            return input.readRawVarint32();
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public int i() {
        try {
            return input.readFixed32();
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public byte j() {
        try {
            return input.readRawByte();
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /** Reads a length-delimited embedded message into the builder. */
    public void a(g builder, r extensionRegistry) {
        try {
            int length = input.readRawVarint32();
            int oldLimit = input.pushLimit(length);
            builder.a(this, extensionRegistry);
            input.checkLastTagWas(0);
            input.popLimit(oldLimit);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    void checkLastTagWas(int tag) {
        try {
            input.checkLastTagWas(tag);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
