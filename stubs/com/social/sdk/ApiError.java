/*
 * Stand-in for the social SDK's API error (outside sign-in service).
 */
package com.social.sdk;

public class ApiError extends Exception {
}
