package com.galrelor.domain;

/**
 * Whether the user holds a pass that pays for a class.
 */
public class ClassPaymentStatus {

    /**
     * False by default; this class has no setter for it.
     */
    private boolean isPaid;

    public boolean isPaid() {
        return isPaid;
    }
}
