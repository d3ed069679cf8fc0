/*
 * Checked base exception of the app, with a message and optionally the failure that caused it.
 */
package ch.slf.whiteriskmobile.core.exception;

public class EvlaLixException extends Exception {
    public EvlaLixException(String message) {
        super(message);
    }

    public EvlaLixException(String message, Throwable cause) {
        super(message, cause);
    }
}
