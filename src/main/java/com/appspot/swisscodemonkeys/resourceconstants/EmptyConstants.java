/*
 * Declares an empty final class with no members.
 */
package com.appspot.swisscodemonkeys.resourceconstants;

public final class EmptyConstants {}
