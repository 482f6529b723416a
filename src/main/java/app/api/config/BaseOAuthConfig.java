/*
 * Supplies shared OAuth behaviour for client configurations: subclasses provide the client id and
 * secret, and this class derives the token URL, the refresh-token JSON body, a per-client key and
 * the request headers from them.
 */
package app.api.config;

import android.util.Base64;

import com.galrelor.android.util.DownloadModule;
import com.galrelor.android.util.api.model.RefreshTokenRequest;
import com.galrelor.android.util.http.oauth.core.AuthConfig;
import com.galrelor.android.util.http.oauth.core.TokenRequest;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class BaseOAuthConfig implements AuthConfig {

    /**
     * Private with no setter, so in this class the token URL is always built from the production
     * auth host.
     */
    private ServerEnvironment environment = ServerEnvironment.PRODUCTION;

    /**
     * NO_WRAP keeps the Base64 text on one line, as a header value needs; the bytes come from the
     * platform default charset.
     */
    private String encodeBasicCredentials() {
        String userCredentials = getClientId() + ":" + getClientSecret();
        return Base64.encodeToString(userCredentials.getBytes(), Base64.NO_WRAP);
    }

    @Override
    public String buildRefreshTokenBody(TokenRequest request) {
        return DownloadModule.toJson(new RefreshTokenRequest(request.getRefreshToken(), getRedirectUri()));
    }

    @Override
    public String getTokenUrl() {
        return String.format(Locale.US, "%sissue/oauth2/token", environment.getAuthUrl());
    }

    @Override
    public String getKey() {
        // A subclass named PosConfig with client id abc yields PosConfig:abc, so two subclasses
        // sharing a client id still get distinct keys.
        return getClass().getSimpleName() + ":" + getClientId();
    }

    @Override
    public Map<String, String> getHeaders() {
        // Writes into the map that getClientHeaders returns, so an override of that method must
        // return a mutable map.
        Map<String, String> headers = getClientHeaders();
        headers.put("Authorization", "Basic " + encodeBasicCredentials());
        headers.put("Content-Type", "application/json");
        return headers;
    }

    @Override
    public Map<String, String> getClientHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Mb-Api-Client-Id", getClientId());
        return headers;
    }

    public ServerEnvironment getEnvironment() {
        return environment;
    }

    public String getRedirectUri() {
        return "urn:mboframeworkapi";
    }

}
