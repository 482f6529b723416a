/*
 * Holds the OAuth client id, client secret and scope that ApiEndpoints.tokenCredentials fills in.
 * The fields are final and have no setters, so an instance keeps the values it was built with.
 */
package com.galrelor.connect.utils;

/**
 * The app's OAuth client credentials and the scope it asks for.
 */
public class ClientCredentials {

    private final String clientId;
    private final String clientSecret;
    private final String scope;

    public ClientCredentials(String clientId, String clientSecret, String scope) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.scope = scope;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getScope() {
        return scope;
    }
}
