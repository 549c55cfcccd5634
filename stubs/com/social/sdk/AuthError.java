/*
 * Stand-in for the social SDK's sign-in error (outside sign-in service).
 */
package com.social.sdk;

public class AuthError extends Exception {
}
