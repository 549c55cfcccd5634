/*
 * Stand-in for the protobuf-lite runtime's Internal.EnumLiteMap, under the short name the code uses; the code
 * calls no member of it.
 */
package com.google.a;

public interface s {
}
