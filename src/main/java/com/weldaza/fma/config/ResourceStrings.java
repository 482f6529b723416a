package com.weldaza.fma.config;

/**
 * {@link ResourceStrings}
 *
 * Description: values read once from the configuration object when the class is loaded.
 */
public class ResourceStrings {

    public static final String primaryText;

    public static final String secondaryText;

    public static final String tertiaryText;

    public static final String[] EMPTY_STRINGS = new String[0];

    static {
        f.c.b.a.a.a.a.a_2 config = f.c.b.a.a.a.a.a;
        primaryText = config.d();
        secondaryText = config.b();
        tertiaryText = config.a();
    }
}
