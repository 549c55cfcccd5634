/*
 * Stand-in for the protobuf-lite runtime's ExtensionRegistryLite, under the short name the code uses; the
 * messages have no extensions, so it is only handed on.
 */
package com.google.a;

public final class r {

    static final r EMPTY = new r();

    private r() {
    }
}
