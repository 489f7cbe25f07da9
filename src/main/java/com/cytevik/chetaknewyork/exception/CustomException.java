package com.cytevik.chetaknewyork.exception;

/**
 * The app's own checked exception, thrown by the helpers in core and caught by the screens.
 */
public class CustomException extends Exception {

    public CustomException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying exception as the cause, so its stack trace is not lost.
     */
    public CustomException(String message, Throwable cause) {
        super(message, cause);
    }
}
