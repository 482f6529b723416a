/*
 * Holds process-wide API state in static fields: the application, the auth configuration and an
 * optional Volley request queue, all set by init. init also registers deserializers for cart
 * state, service category type and filter segments on the builder from
 * DownloadModule.getGsonBuilder. Every send method builds a fresh ApiClient from that state, so
 * init must run before any request; otherwise the client receives a null context and a null auth
 * configuration.
 */
package app.api.core;

import android.annotation.SuppressLint;
import android.app.Application;

import com.android.volley.RequestQueue;
import com.galrelor.android.api.sales.model.deserializer.CartStateDeserializer;
import com.galrelor.android.api.sales.model.deserializer.FilterSegmentTypeAdapter;
import com.galrelor.android.api.sales.model.deserializer.ServiceCategoryTypeDeserializer;
import com.galrelor.android.api.sales.model.enums.CServiceCategoryType;
import com.galrelor.android.api.sales.model.pos.ODataFilters;
import com.galrelor.android.api.sales.model.pos.cart.CartState;
import com.galrelor.android.util.DownloadModule;
import com.galrelor.android.util.http.oauth.core.ApiClient;
import com.galrelor.android.util.network.auth.token.TokenRefresher;
import com.galrelor.android.util.http.oauth.core.AuthConfig;
import com.galrelor.android.util.http.oauth.core.TokenRequest;

/**
 * Base class that various apis can inherit from to provide the configuration info necessary for api requests
 */
public abstract class ApiConfig {

    /**
     * Created when the class loads, before init can have run, so the SalesApi constructor sees the
     * static fields set by init still null.
     */
    @SuppressLint("StaticFieldLeak")
    protected static ApiConfig defaultInstance = new SalesApi();

    @SuppressLint("StaticFieldLeak")
    static Application appContext;
    protected static AuthConfig authConfig;
    protected static RequestQueue requestQueue;

    public static Application getApplication() {
        return appContext;
    }

    protected static void init(Application app, RequestQueue requestQueue, AuthConfig authConfig) {
        ApiConfig.appContext = app;
        ApiConfig.authConfig = authConfig;
        ApiConfig.requestQueue = requestQueue;
        DownloadModule.getGsonBuilder()
                .registerTypeAdapter(CartState.class, new CartStateDeserializer())
                .registerTypeAdapter(CServiceCategoryType.class, new ServiceCategoryTypeDeserializer())
                .registerTypeAdapter(ODataFilters.FilterSegment.class, new FilterSegmentTypeAdapter())
                .create();
    }

    protected static ApiClient createApiClient() {
        // Uses the app-supplied queue when init received one; otherwise ApiClient.create is given
        // only the auth configuration and the application.
        if (requestQueue != null)
            return ApiClient.createWithQueue(authConfig, requestQueue, appContext);
        else
            return ApiClient.create(authConfig, appContext);
    }

    public static void sendTokenRequest(TokenRequest request) {
        createApiClient().sendTokenRequest(request);
    }
    /**
     * Passes the refresher to a newly created client that is not kept, so each call configures a
     * separate instance.
     */
    public static void sendRequest(TokenRefresher request) {
        createApiClient().setTokenRefresher(request);
    }

}
