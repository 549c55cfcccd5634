/*
 * Stand-in for the protobuf-lite runtime's MessageLite interface, under the short name the code uses:
 * a message writes itself (a) and tells its encoded size (g).
 */
package com.google.a;

import java.io.IOException;

public interface j {
    void a(d output) throws IOException;

    int g();
}
