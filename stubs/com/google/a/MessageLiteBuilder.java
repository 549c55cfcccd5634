/*
 * Stand-in for the protobuf-lite runtime's MessageLite.Builder interface: merge fields from
 * protobuf-java's CodedInputStream (mergeFrom), build with the initialization check (build), build
 * without (buildPartial).
 */
package com.google.a;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import java.io.IOException;

public interface MessageLiteBuilder {
    MessageLiteBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException;

    MessageLite build();

    MessageLite buildPartial();
}
