package com.weldaza.fma.config;

import app.config.AppConfig;

/**
 * {@link ResourceStrings}
 *
 * Description: values read once from the configuration object when the class is loaded.
 */
public class ResourceStrings {

    public static final String primaryText;

    public static final String secondaryText;

    public static final String tertiaryText;

    /**
     * One zero-length array shared by all users.
     */
    public static final String[] EMPTY_STRINGS = new String[0];

    public static final String FAQ_URL;

    public static final String SUPPORT_URL;

    static {
        AppConfig.Companion config = AppConfig.Companion;
        primaryText = config.getAltKey();
        secondaryText = config.getApiKey();
        tertiaryText = config.getAppId();
        FAQ_URL = config.getFaqUrl();
        SUPPORT_URL = config.getSupportUrl();
    }
}
