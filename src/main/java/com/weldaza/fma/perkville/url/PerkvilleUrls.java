package com.weldaza.fma.perkville.url;

import java.util.Locale;

/**
 * URLs for use in Perkville requests.
 *
 */
public class PerkvilleUrls {

    /**
     * Returns a URL for obtaining the current user's balance.
     *
     * @param clientId the client ID
     * @return the URL
     */
    public static String balanceUrl(String clientId) {
        // The client id is inserted unencoded. A null id becomes the text "null"; for example,
        // "c1" gives "perkvilleApi/balance/c1".
        return String.format(Locale.US, "perkvilleApi/balance/%1$s",
                clientId);
    }

    /**
     * Returns a URL for obtaining the list of perks.
     *
     * @param clientId the client ID
     * @return the URL
     */
    public static String perksUrl(String clientId) {
        return String.format(Locale.US, "perkvilleApi/perks/%1$s",
                clientId);
    }

    /**
     * Returns a URL for obtaining info about the gym.
     *
     * @param apiKey the API key
     * @return the URL
     */
    public static String gymUrl(String apiKey) {
        // With %s only, Locale.ROOT and Locale.US give the same result.
        return String.format(Locale.ROOT, "api2/gym/%1$s", apiKey);
    }

    /**
     * Returns a URL for registering the device for push notifications.
     *
     * @return the URL
     */
    public static String registerDeviceUrl() {
        // This and the other paths have no leading slash, because they are relative to a base URL.
        return "gcm/registerDevice";
    }

    /**
     * Returns a URL for unregistering the device from push notifications.
     *
     * @return the URL
     */
    public static String unregisterDeviceUrl() {
        return "gcm/unRegisterDevice";
    }

    /**
     * Create the URL for adding a client
     *
     * @param clientId the id of the client
     * @return the URL
     */
    public static String addClientUrl(final String clientId) {
        // The client id is inserted unencoded, as in the other client paths.
        return String.format(Locale.US, "perkvilleApi/addClient/%1$s",
                clientId);
    }

    /**
     * Create the URL for getting the vouchers
     *
     * @param clientId the id of the client
     * @return the URL
     */
    public static String vouchersUrl(final String clientId) {
        return String.format(Locale.US, "perkvilleApi/vouchers/%1$s",
                clientId);
    }


    public static String inviteUrl(String clientId) {
        // Same pattern as the other client paths. A null id becomes "null".
        return String.format(Locale.US, "perkvilleApi/invite/%1$s",
                clientId);
    }

    /**
     * Create the URL for redeeming points
     *
     * @return the URL
     */
    public static String redeemUrl(String clientId) {
        return String.format(Locale.US, "perkvilleApi/redeem/%1$s",
                clientId);
    }

    /**
     * Create the URL to get the list of messages for a gym
     *
     * @param apiKey of the gym
     * @param page   the current page to fetch
     * @return the url
     */
    public static String buildMessagesUrl(final String apiKey, final String deviceInfo,
                                          final int page) {
        // Values are appended without URL encoding, so an apiKey or deviceInfo containing "&", "="
        // or spaces would corrupt the query.
        StringBuilder queryParams = new StringBuilder();
        queryParams.append("gymid=")
                .append(apiKey)
                .append("&deviceid=")
                .append(deviceInfo);
        // Page 0 or below omits the parameter. For example, ("k1", "d1", 2) gives
        // "api2/getAndroidMessages?gymid=k1&deviceid=d1&page=2", and page 0 gives the same without
        // "&page=2".
        if (page > 0) {
            queryParams.append("&page=")
                    .append(page);
        }
        return String.format(Locale.US, "%1$s?%2$s", "api2/getAndroidMessages", queryParams.toString());
    }

    public static String promosUrl(String apiKey, long promosGroupId) {
        // Locale.ROOT keeps %d in ASCII digits with no grouping. For example, ("k", 42) gives
        // "api2/promos/k/42".
        return String.format(Locale.ROOT, "api2/promos/%1$s/%2$d", apiKey, promosGroupId);
    }
}
