/*
 * Declares an empty final class with no members.
 */
package com.appspot.swisscodemonkeys.resources;

public final class EmptyMarker {}
