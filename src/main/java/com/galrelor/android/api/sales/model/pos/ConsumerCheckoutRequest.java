package com.galrelor.android.api.sales.model.pos;

/**
 * The body of a consumer's checkout of the sales cart: the client, consumer mode, the address the payment's
 * 3-D Secure authentication returns to, and the site.
 */
public class ConsumerCheckoutRequest {

    /**
     * The fields are final and have no getters. Gson reads them when it writes the body.
     */
    private final String clientId;
    private final boolean consumerMode;
    private final String threeDSecureReturnUrl;
    /**
     * siteId is text here, unlike the int siteId that PosApi's calls take.
     */
    private final String siteId;

    public ConsumerCheckoutRequest(String clientId, boolean consumerMode, String threeDSecureReturnUrl, String siteId) {
        this.clientId = clientId;
        this.consumerMode = consumerMode;
        this.threeDSecureReturnUrl = threeDSecureReturnUrl;
        this.siteId = siteId;
    }
}
