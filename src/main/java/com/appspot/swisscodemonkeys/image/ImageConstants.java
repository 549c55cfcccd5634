/*
 * Declares an empty package-private class with no members.
 */
package com.appspot.swisscodemonkeys.image;

final class ImageConstants
{
}
