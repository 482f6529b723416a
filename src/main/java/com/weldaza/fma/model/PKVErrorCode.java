package com.weldaza.fma.model;

/**
 * One error of a Perkville answer ({@code error_codes}): its code and the message to show.
 */
public class PKVErrorCode {

    /** The error codes the app tells apart. */
    public enum PKVErrorCodes {
        PKVNotEnoughPointsError("NOT_ENOUGH_POINTS"),
        /**
         * Its code is null, so fromCode never matches it; it is only the fallback.
         */
        PKVUnknownError(null);

        private final String code;

        PKVErrorCodes(String code) {
            this.code = code;
        }

        public static PKVErrorCodes fromCode(String code) {
            for (PKVErrorCodes value : values()) {
                // Case-insensitive. A null or unknown code falls through to PKVUnknownError, so
                // the method never returns null.
                if (value.code != null && value.code.equalsIgnoreCase(code)) {
                    return value;
                }
            }
            return PKVUnknownError;
        }
    }

    private String message;
    private String code;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Worked out from code on every call; nothing is cached.
     */
    public PKVErrorCodes getCodeType() {
        return PKVErrorCodes.fromCode(code);
    }
}
