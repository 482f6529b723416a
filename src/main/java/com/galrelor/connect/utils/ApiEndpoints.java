/*
 * Builds the identity token address and credentials, the Connect REST addresses for users, world
 * regions, reviews and ratings, and the header maps they go with. ApiCallUtils.getEndpoint()
 * rebuilds the Endpoint from the preferences on every call, so a changed environment setting
 * applies to the next address built. Header methods start from a fresh map.
 */
package com.galrelor.connect.utils;

import com.galrelor.domain.Token;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.config.AppConfig;

/**
 * Addresses, headers and credentials of the identity token calls and the Connect REST user,
 * world-region and review calls. Every address is built from {@link ApiCallUtils#getEndpoint()}.
 */
public final class ApiEndpoints {

    private ApiEndpoints() {
    }

    /**
     * Formats with Locale.US so %d always writes ASCII digits whatever the device locale; a path
     * "rest/reviews/%d" with 42 becomes the connect address followed by "rest/reviews/42".
     */
    private static String connect(String path, Object... args) {
        return ApiCallUtils.getEndpoint().getConnect() + String.format(Locale.US, path, args);
    }

    // Identity

    public static String tokenUrl() {
        // The token endpoint sits on the identity server, not on the connect address the REST
        // calls use.
        return ApiCallUtils.getEndpoint().getAuth() + "connect/token";
    }

    public static Map<String, String> tokenHeaders() {
        return defaultHeaders();
    }

    /**
     * Uses the app id as client id, the API key as client secret and the endpoint's scope, all
     * read again on every call.
     */
    public static ClientCredentials tokenCredentials() {
        return new ClientCredentials(AppConfig.Companion.getAppId(), AppConfig.Companion.getApiKey(),
                ApiCallUtils.getEndpoint().getAuthScope());
    }

    // Headers

    public static Map<String, String> defaultHeaders() {
        // A new mutable map on every call, which authHeaders and preferenceParams rely on when
        // they add their own entry.
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        return headers;
    }

    public static Map<String, String> authHeaders(Token token) {
        Map<String, String> headers = defaultHeaders();
        headers.put("Authorization", "Bearer " + token.getAccessToken());
        return headers;
    }

    public static Map<String, String> preferenceParams(String siteId) {
        Map<String, String> headers = defaultHeaders();
        headers.put("SiteId", siteId);
        return headers;
    }

    // User

    public static String userProfileUrl() {
        return connect("rest/user");
    }

    public static String userSitesUrl() {
        return connect("rest/user/sites");
    }

    public static String deleteUserSiteUrl(int userId, long siteId) {
        // Both ids fill %d, the long site id included; 7 and 1234 give
        // ".../rest/user/7/sites/1234".
        return connect("rest/user/%d/sites/%d", userId, siteId);
    }

    public static String billingInfoUrl(int userId) {
        return connect("rest/user/%d/billinginfo", userId);
    }

    public static String billingInfoUrl(int userId, String billingInfoId) {
        return connect("rest/user/%d/billinginfo/%s", userId, billingInfoId);
    }

    public static String userPreferenceUrl(long preferenceId) {
        return connect("rest/user/preferences/%d", preferenceId);
    }

    public static String verificationLinkUrl(long userId) {
        return connect("rest/user/%d/verificationlink", userId);
    }

    // World regions

    public static String countriesUrl() {
        return connect("rest/worldregions/countries");
    }

    public static String provincesUrl(int countryId) {
        return connect("rest/worldregions/countries/%d/provinces", countryId);
    }

    // Reviews

    public static String reviewsUrl() {
        return connect("rest/reviews");
    }

    public static String reviewUrl(long reviewId) {
        return connect("rest/reviews/%d", reviewId);
    }

    public static String markHelpfulUrl(long reviewId) {
        return connect("rest/reviews/%d/helpful", reviewId);
    }

    public static String markNotHelpfulUrl(long reviewId) {
        return connect("rest/reviews/%d/nothelpful", reviewId);
    }

    public static String userReviewRelationUrl(long reviewId) {
        return connect("rest/reviews/%d/userrelation", reviewId);
    }

    public static String ratingsUrl(int userId) {
        return connect("rest/user/%d/ratings", userId);
    }

    public static String ratingUrl(long reviewId) {
        return connect("rest/ratings/%d", reviewId);
    }

    /**
     * The query string is written into the format pattern directly; the three values are ints, so
     * they need no escaping.
     */
    public static String ratingsByDateUrl(int decrementSite, int accessedCount, int startDay) {
        return connect("rest/ratings?decrementSite=%d&accessedCount=%d&startDay=%d",
                decrementSite, accessedCount, startDay);
    }
}
