/*
 * Stand-in for the protobuf-lite runtime's InvalidProtocolBufferException, under the short name the code
 * uses: a message could not be parsed.
 */
package com.google.a;

import java.io.IOException;

public class q extends IOException {

    public q(String message) {
        super(message);
    }
}
