package com.weldaza.fma.model;

/**
 * The result of the studio-billing-info function: whether the studio needs a card on file to book.
 */
public class GetStudioBillingInfoRequiredResponse extends BaseMindBodyResponse {

    /**
     * Defaults to false, so an answer that never sets it reads as no card needed.
     */
    private boolean billingInfoRequired;

    public boolean isBillingInfoRequired() {
        return billingInfoRequired;
    }

    public void setBillingInfoRequired(boolean billingInfoRequired) {
        this.billingInfoRequired = billingInfoRequired;
    }
}
