package app.remote.api.core.config;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.galrelor.android.util.http.oauth.core.AuthConfig;

import app.api.core.ApiConfig;

/**
 * Sets up the API configuration the app's API clients are created from.
 */
public final class ApiClient extends ApiConfig {

    /**
     * Not instantiable. Only the static initialize is used.
     */
    private ApiClient() {
    }

    /**
     * Forwards the app, the queue and the auth configuration to ApiConfig.init.
     */
    public static void initialize(Application app, RequestQueue requestQueue, AuthConfig authConfig) {
        init(app, requestQueue, authConfig);
    }
}
