package com.weldaza.fma.model;

import java.util.List;

/**
 * A Perkville answer: its {@code status} ("success" or "failure") and, on failure, its errors.
 * The other Perkville answers add their content to it.
 */
public class PKVGenericResponse {

    private static final String STATUS_SUCCESS = "success";
    private static final String STATUS_FAILURE = "failure";

    private String status;
    /**
     * Null until set.
     */
    private List<PKVErrorCode> errors;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<PKVErrorCode> getErrors() {
        return errors;
    }

    public void setErrors(List<PKVErrorCode> errors) {
        this.errors = errors;
    }

    /**
     * Compares case-insensitively with the constant first, so a null status gives false.
     */
    public boolean isSuccess() {
        return STATUS_SUCCESS.equalsIgnoreCase(status);
    }

    /**
     * This is not the opposite of isSuccess: a null or any other status makes both return false.
     */
    public boolean isFailure() {
        return STATUS_FAILURE.equalsIgnoreCase(status);
    }
}
