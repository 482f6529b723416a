package app.api.config;

public enum ServerEnvironment {
    DEVELOPMENT(
            "connect.service-dev.example/",
            "payments.service-dev.example/",
            "auth.service-dev.example/",
            "dev-mobile-connect.service-dev.example/"
    ), DISASTER_RECOVERY(
            "lv7-connect.service.example/",
            "lv7-payments.service.example/",
            "lv7-auth.service.example/",
            "lv7-connect.service.example/"
    ), PRODUCTION(
            "connect.service.example/",
            "payments.service.example/",
            "auth.service.example/",
            "connect.service.example/"
    ), STAGING(
            "stg-connect.service.example/",
            "stg-payments.service.example/",
            "stg-auth.service.example/",
            "stg-connect.service.example/"
    ), INTEGRATION(
            "int-connect.service-int.example/",
            "int-payments.service-int.example/",
            "int-auth.service-int.example/",
            "int-connect.service-int.example/"
    ), MOCK(
            false,
            "localhost:8000/",
            "localhost:8000/",
            "localhost:8000/",
            "localhost:8000/"
    );

    /**
     * These final fields have constant initializers, which makes them constant variables, so the
     * constructors read the scheme text here rather than null even though instance initialization
     * runs in order.
     */
    private final String PROTOCOL = "https://";
    private final String PROTOCOL_UNSECURE = "http://";
    private final String connect;
    private final String payment;
    private final String auth;
    private final String connectServer;

    ServerEnvironment(String connect, String payment, String auth, String connectServer) {
        this.connect = PROTOCOL + connect;
        this.payment = PROTOCOL + payment;
        this.auth = PROTOCOL + auth;
        this.connectServer = PROTOCOL + connectServer;
    }

    /**
     * The flag picks the scheme once, and the same scheme is applied to all four hosts.
     */
    ServerEnvironment(boolean secure, String connect, String payment, String auth, String connectServer) {
        String protocol = secure ? PROTOCOL : PROTOCOL_UNSECURE;
        this.connect = protocol + connect;
        this.payment = protocol + payment;
        this.auth = protocol + auth;
        this.connectServer = protocol + connectServer;
    }

    public String getAuthUrl() {
        return auth;
    }

    public String getConnectUrl() {
        return connect;
    }

    public String getPaymentUrl() {
        return payment;
    }

    public String getConnectServerUrl() {
        return connectServer;
    }

}
