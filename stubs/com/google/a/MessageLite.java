/*
 * Stand-in for the protobuf-lite runtime's MessageLite interface: a message writes itself to
 * protobuf-java's CodedOutputStream (writeTo) and tells its encoded size (getSerializedSize).
 */
package com.google.a;

import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

public interface MessageLite {
    void writeTo(CodedOutputStream output) throws IOException;

    int getSerializedSize();
}
