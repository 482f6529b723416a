package app.api.core;

import com.galrelor.connect.utils.ApiCallUtils;

import app.api.config.ServerEnvironment;

/**
 * The sales and payments API: its addresses come from the environment the app talks to.
 */
public class SalesApi extends ApiConfig {

    /**
     * Read from ApiCallUtils on each call and not kept here, so callers see the current
     * environment.
     */
    public static ServerEnvironment getEnvironment() {
        return ApiCallUtils.getEnvironment();
    }
}
