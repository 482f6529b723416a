package sdk.pendo.io;

import android.app.Application;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Pendo analytics SDK, which no registry here serves: it keeps the visitor and
 * account that the app reports, and sends nothing anywhere.
 */
public final class Pendo {

    private static String apiKey;
    private static String visitorId;
    private static String accountId;
    private static Map<String, Object> visitorData = Collections.emptyMap();
    private static Map<String, Object> accountData = Collections.emptyMap();

    private Pendo() {
    }

    /**
     * Keeps only the key; application and options go unused, unlike Pendo.
     */
    public static void initSDK(Application application, String key, Object options) {
        apiKey = key;
    }

    public static void switchVisitor(String visitor, String account, Map<String, Object> visitorMetaData,
                                     Map<String, Object> accountMetaData) {
        visitorId = visitor;
        accountId = account;
        visitorData = new HashMap<>(visitorMetaData);
        accountData = new HashMap<>(accountMetaData);
    }

    public static void clearVisitor() {
        visitorId = null;
        accountId = null;
        visitorData = Collections.emptyMap();
        accountData = Collections.emptyMap();
    }
}
