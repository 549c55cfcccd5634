/*
 * Declares an empty final class with no fields or methods.
 */
package app.res;

public final class ResourceConstants {
}
