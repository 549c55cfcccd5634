/*
 * Stand-in for the protobuf-lite runtime's GeneratedMessageLite.Builder: the base of every builder;
 * clear() clears (subclasses reset their fields after calling it), clone() copies.
 */
package com.google.a;

public abstract class GeneratedMessageLiteBuilder extends AbstractMessageLiteBuilder {

    protected GeneratedMessageLiteBuilder() {
    }

    public GeneratedMessageLiteBuilder clear() {
        return this;
    }

    @Override
    public abstract GeneratedMessageLiteBuilder clone();
}
