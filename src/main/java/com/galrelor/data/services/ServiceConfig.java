package com.galrelor.data.services;

import app.api.config.BaseOAuthConfig;
import app.config.AppConfig;

/**
 * The OAuth client configuration of the app's services: the app's client id and secret.
 */
public class ServiceConfig extends BaseOAuthConfig {

    @Override
    public String getClientId() {
        return AppConfig.Companion.getAppId();
    }

    @Override
    public String getClientSecret() {
        // The API key is sent as the OAuth client secret.
        return AppConfig.Companion.getApiKey();
    }
}
