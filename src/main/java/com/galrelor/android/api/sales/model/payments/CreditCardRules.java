package com.galrelor.android.api.sales.model.payments;

/**
 * The credit card rules of a site's payments configuration: the card brands it accepts, such as "Visa".
 */
public class CreditCardRules {

    /**
     * May be null when the configuration sends no accepted types.
     */
    private String[] creditCardTypesAccepted;

    public String[] getCreditCardTypesAccepted() {
        return creditCardTypesAccepted;
    }
}
