package com.galrelor.android.api.sales.model.payments;

/**
 * A stored billing entry of the user (a card on file) of {@code rest/user/{id}/billinginfo}.
 */
public class BillingInfoItem {

    /**
     * This id is copied onto the credit card whose last four digits match.
     */
    private String id;
    private String lastFour;

    public String getId() {
        return id;
    }

    public String getLastFour() {
        return lastFour;
    }
}
