package com.galrelor.android.api.sales.model.payments;

import java.util.List;

/**
 * The payments API configuration of a site ({@code Connect/{siteId}/PaymentMethods/Configuration}):
 * the payment methods the user can pay with there.
 */
public class PaymentConfiguration {

    private List<PaymentMethod> paymentMethods;
    private boolean taxInclusivePricing;
    private CreditCardRules creditCardRules;

    /** Whether the site's prices include their tax. */
    public boolean isTaxInclusivePricing() {
        return taxInclusivePricing;
    }

    public List<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public void setPaymentMethods(List<PaymentMethod> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    /**
     * Gives each credit card the id of the user's billing entry with the same last four digits.
     */
    public void assignBillingInfoItemIds(BillingInfoItem[] billingInfo) {
        // Missing billing info or missing methods leave every id as it was.
        if (billingInfo == null || paymentMethods == null) {
            return;
        }
        for (PaymentMethod method : paymentMethods) {
            // Only credit cards get ids. Account credit and other types keep their own.
            if (!method.isCreditCard()) {
                continue;
            }
            for (BillingInfoItem item : billingInfo) {
                // The first entry with matching last four wins, and a null lastFour never matches.
                // Two cards ending in the same digits both take that first entry's id.
                if (item.getLastFour() != null && item.getLastFour().equals(method.getCardLastFour())) {
                    method.setId(item.getId());
                    break;
                }
            }
        }
    }

    /** The site's rules for credit cards: the brands it accepts. */
    public CreditCardRules getCreditCardRules() {
        return creditCardRules;
    }
}
