/*
 * Unchecked exception that keeps its cause in its own field, which getCause returns.
 */
package app.util;

public class InitializationException extends RuntimeException {
    Throwable cause;
    public InitializationException(String message, Throwable cause) {
        // A null cause keeps the message as given; otherwise the message is prefixed and the
        // cause's text appended.
        super(cause == null?message:"Exception while initializing "+message+": "+cause);
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }

    public InitializationException() {
    }
}
