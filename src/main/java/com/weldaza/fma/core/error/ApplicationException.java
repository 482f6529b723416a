/*
 * Checked exception that can carry an error code and an error message alongside the usual message
 * and cause. getMessage falls back to the error message when no plain message was given, and
 * toString prints the code, the error message and the cause.
 */
package com.weldaza.fma.core.error;

/**
 * FMA Application Exception.  i.e. triggered by system or business rule specific to FMA.
 */
public class ApplicationException extends Exception {

    private static final long serialVersionUID = -2186692551046219467L;
    static String newLine = System.getProperty("line.separator");
    private String errorCode;
    private String errorMessage;

    public ApplicationException() {
    }

    public ApplicationException(String message) {
        super(message);
    }

    public ApplicationException(String message, String errorCode, String errorMessage) {
        this(message, null, errorCode, errorMessage);
    }

    public ApplicationException(String message, Throwable cause) {
        super(message, cause);
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    @Override
    public String getMessage() {
        String str = super.getMessage();
        // Example: new ApplicationException(null, "E1", "Out of stock") has a null super message,
        // so "Out of stock" is returned; if both are null the result is null.
        return (str != null || this.errorMessage == null) ? str : this.errorMessage;
    }

    @Override
    public String toString() {
        return ("ApplicationException{errorCode='" + this.errorCode + "', errorMessage='" + this.errorMessage + "'}") + "Caused by: " + getCause();
    }

    /**
     * The only constructor that sets errorCode and errorMessage; the three-argument form delegates
     * here with a null cause.
     */
    public ApplicationException(String message, Throwable cause, String errorCode, String errorMessage) {
        super(message, cause);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
