/*
 * Stand-in for the protobuf-lite runtime's UninitializedMessageException, under the short name the code uses:
 * a message was built with required fields missing; a() gives it as a parse failure (q).
 */
package com.google.a;

public class b_2 extends RuntimeException {

    public b_2() {
        super("Message was missing required fields.");
    }

    public q a() {
        return new q(getMessage());
    }
}
