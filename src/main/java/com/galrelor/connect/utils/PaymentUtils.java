package com.galrelor.connect.utils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.galrelor.android.api.sales.model.payments.PaymentConfiguration;
import com.galrelor.data.services.network.TokenRequestManager;

import java.util.Locale;

import app.api.core.SalesApi;

/**
 * The payments API calls of the user's payment methods.
 */
public final class PaymentUtils {

    private PaymentUtils() {
    }

    /**
     * Loads the payments configuration of the site {@code siteId}: the payment methods the user can pay with there.
     */
    public static void getPaymentConfiguration(int siteId, Response.Listener<PaymentConfiguration> listener,
                                               Response.ErrorListener errorListener) {
        // The address of ApiUrls.getPaymentConfigUrl(siteId).
        String url = String.format(Locale.US, "%sConnect/%d/PaymentMethods/Configuration",
                SalesApi.getEnvironment().getPaymentUrl(), siteId);
        TokenRequestManager.getInstance().enqueueRequestNoBody(Request.Method.GET, url, PaymentConfiguration.class,
                ApiEndpoints.defaultHeaders(), listener, errorListener);
    }
}
