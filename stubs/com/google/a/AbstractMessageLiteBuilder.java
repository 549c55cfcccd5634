/*
 * Stand-in for the protobuf-lite runtime's AbstractMessageLite.Builder: merging a whole stream or
 * byte array into a builder (mergeFrom), and an embedded message into a sub-builder (readMessage),
 * read by protobuf-java's CodedInputStream.
 */
package com.google.a;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import java.io.IOException;
import java.io.InputStream;

public abstract class AbstractMessageLiteBuilder implements MessageLiteBuilder {

    @Override
    public abstract AbstractMessageLiteBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException;

    /** Merges a message read up to the end of the stream; a malformed or unreadable one throws. */
    public AbstractMessageLiteBuilder mergeFrom(InputStream input) throws InvalidProtocolBufferException {
        return mergeWhole(CodedInputStream.newInstance(input));
    }

    /** Merges a message held in data; a malformed one throws InvalidProtocolBufferException. */
    public AbstractMessageLiteBuilder mergeFrom(byte[] data) throws InvalidProtocolBufferException {
        return mergeWhole(CodedInputStream.newInstance(data));
    }

    /** Reads a length-delimited embedded message into the builder. */
    protected static void readMessage(CodedInputStream input, MessageLiteBuilder builder,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        int length = input.readRawVarint32();
        int oldLimit = input.pushLimit(length);
        builder.mergeFrom(input, extensionRegistry);
        input.checkLastTagWas(0);
        input.popLimit(oldLimit);
    }

    private AbstractMessageLiteBuilder mergeWhole(CodedInputStream input) throws InvalidProtocolBufferException {
        try {
            mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
            input.checkLastTagWas(0);
            return this;
        } catch (IOException cause) {
            InvalidProtocolBufferException failure = new InvalidProtocolBufferException(cause.getMessage());
            failure.initCause(cause);
            throw failure;
        }
    }
}
