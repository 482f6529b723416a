package com.galrelor.android.api.sales.model.payments;

/**
 * A cart payment that the processor did not take; with the bank's address when it wants the member to
 * authenticate (3-D Secure).
 */
public class PaymentProcessingFailure {

    private String authenticationRedirectUrl;

    public String getAuthenticationRedirectUrl() {
        // Null when the failure asks for no authentication step.
        return authenticationRedirectUrl;
    }
}
