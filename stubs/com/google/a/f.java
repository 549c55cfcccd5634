/*
 * Stand-in for the protobuf-lite runtime's GeneratedMessageLite.Builder, under the short name the code uses:
 * the base of every builder; e() clears (subclasses reset their fields after calling it), clone() copies.
 */
package com.google.a;

public abstract class f extends h {

    protected f() {
    }

    public f e() {
        return this;
    }

    @Override
    public abstract f clone();
}
