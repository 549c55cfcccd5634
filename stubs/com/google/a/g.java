/*
 * Stand-in for the protobuf-lite runtime's MessageLite.Builder interface, under the short name the code
 * uses: merge fields from a coded stream (a), build with the initialization check (c), build without (b).
 */
package com.google.a;

public interface g {
    g a(e input, r extensionRegistry);

    j c();

    j b();
}
