package com.sap.s2x.validation;

/**
 * Checked exception signalling a value or text that fails validation; it carries only a message.
 */
public class ValidationException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * The message becomes the exception's detail message, returned by getMessage; no cause is
     * attached.
     */
    public ValidationException(String msg) {
        super(msg);
    }
}
