/*
 * A checked exception that carries a message and, when it wraps another failure such as an
 * IOException, that cause.
 */
package app;

/**
 * A call to the promo server that failed: no answer, or an answer other than 200.
 */
public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
