/*
 * Unchecked exception of the app for states it cannot continue from, such as a missing zoom level
 * or a directory that cannot be created.
 */
package ch.slf.whiteriskmobile.core.exception;

public class EvlaLixRuntimeException extends RuntimeException {
    public EvlaLixRuntimeException(String message) {
        super(message);
    }
}
