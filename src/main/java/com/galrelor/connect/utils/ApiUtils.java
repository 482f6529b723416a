/*
 * Builds the Connect REST addresses for locations, site files, service categories, classes,
 * enrollments, appointments and visits, and the header maps sent with them. Each address is the
 * connect address of ApiCallUtils.getEndpoint(), read anew each call, plus a path formatted with
 * Locale.US. Optional filters are added through Uri.Builder, which encodes them and leaves out
 * nulls. Header methods build on the fresh mutable map from getDefaultHeaders.
 */
package com.galrelor.connect.utils;

import android.net.Uri;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Addresses and headers of the Connect REST location, class, enrollment and appointment calls,
 * and the Engage host. Every address is built from {@link ApiCallUtils#getEndpoint()}; the site a
 * call is for goes in the {@code SiteId} header or in the path.
 */
public final class ApiUtils {

    private ApiUtils() {
    }

    private static String connect(String path, Object... args) {
        return ApiCallUtils.getEndpoint().getConnect() + String.format(Locale.US, path, args);
    }

    /**
     * Turns the formatted address into a builder so query parameters can be added with encoding.
     */
    private static Uri.Builder connectUri(String path, Object... args) {
        return Uri.parse(connect(path, args)).buildUpon();
    }

    /**
     * Takes every value whose static type is not an int array, an Integer array or ZonedDateTime,
     * including Integer, Boolean and String. Null adds nothing; anything else is written with
     * String.valueOf, so Boolean.TRUE becomes "true".
     */
    private static void appendQuery(Uri.Builder builder, String name, Object value) {
        if (value != null) {
            builder.appendQueryParameter(name, String.valueOf(value));
        }
    }

    /**
     * Writes the date-time with its offset and no zone id, via ISO_OFFSET_DATE_TIME; the builder
     * then percent-encodes characters such as ':' and '+'.
     */
    private static void appendQuery(Uri.Builder builder, String name, ZonedDateTime value) {
        if (value != null) {
            builder.appendQueryParameter(name, value.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        }
    }

    /**
     * Repeats the parameter once per element, so {1, 2} gives "name=1&name=2". A null or empty
     * array adds nothing.
     */
    private static void appendQuery(Uri.Builder builder, String name, int[] values) {
        if (values != null) {
            for (int value : values) {
                builder.appendQueryParameter(name, String.valueOf(value));
            }
        }
    }

    /**
     * Works like the int array form, but each element goes through the Object overload, so null
     * elements are skipped: {3, null, 4} gives "name=3&name=4".
     */
    private static void appendQuery(Uri.Builder builder, String name, Integer[] values) {
        if (values != null) {
            for (Integer value : values) {
                appendQuery(builder, name, value);
            }
        }
    }

    // Hosts

    public static Endpoint getEndpoints() {
        // Returns a new Endpoint built from the current environment setting each time, as
        // getEnvironment below does too.
        return ApiCallUtils.getEndpoint();
    }

    public static Endpoint getEnvironment() {
        return ApiCallUtils.getEndpoint();
    }

    // Headers

    public static Map<String, String> getDefaultHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        return headers;
    }

    public static Map<String, String> getHeaders() {
        return getDefaultHeaders();
    }

    public static Map<String, String> getAuthHeaders(String authorizationToken) {
        Map<String, String> headers = getDefaultHeaders();
        headers.put("Authorization", "Bearer " + authorizationToken);
        return headers;
    }

    /**
     * The site id travels as a header here, with the int written in decimal by String.valueOf.
     */
    public static Map<String, String> getSiteHeaders(int siteId) {
        Map<String, String> headers = getDefaultHeaders();
        headers.put("SiteId", String.valueOf(siteId));
        return headers;
    }

    /**
     * Sends the bearer authorization and the site header together; the site id is already a string
     * and goes in unchanged.
     */
    public static Map<String, String> getUploadHeaders(String authorizationToken, String siteId) {
        Map<String, String> headers = getAuthHeaders(authorizationToken);
        headers.put("SiteId", siteId);
        return headers;
    }

    // Locations and site

    public static String getLocationsUrl() {
        return connect("rest/locations");
    }

    public static String getLocationSettingsUrl(Map<String, Object> settingsToRequest) {
        Uri.Builder builder = connectUri("rest/locations/settings");
        if (settingsToRequest != null) {
            for (Map.Entry<String, Object> setting : settingsToRequest.entrySet()) {
                // The map's values have static type Object, so each goes through the Object
                // overload and is written with String.valueOf whatever its runtime type. Null
                // values are skipped, and a null map adds no query.
                appendQuery(builder, setting.getKey(), setting.getValue());
            }
        }
        return builder.build().toString();
    }

    public static String getLiabilityReleaseUrl() {
        return connect("rest/site/liabilityrelease");
    }

    public static String getUploadUrl() {
        return connect("rest/site/uploads");
    }

    public static String getServiceCategoriesUrl() {
        return connect("rest/servicecategories");
    }

    // Enrollments and classes

    public static String getEnrollmentsUrl(Integer scheduleId, Integer statusTypeId, int[] scheduleTypeIds,
                                           Integer[] classScheduleIds, Integer maxResults,
                                           ZonedDateTime fromDate, ZonedDateTime toDate, int userId) {
        // Filters are appended in this order, each only when non-null; with all of them null the
        // address is just ".../rest/user/{userId}/enrollments".
        Uri.Builder builder = connectUri("rest/user/%d/enrollments", userId);
        appendQuery(builder, "scheduleId", scheduleId);
        appendQuery(builder, "statusTypeId", statusTypeId);
        appendQuery(builder, "scheduleTypeIds", scheduleTypeIds);
        appendQuery(builder, "classScheduleIds", classScheduleIds);
        appendQuery(builder, "maxResults", maxResults);
        appendQuery(builder, "fromDate", fromDate);
        appendQuery(builder, "toDate", toDate);
        return builder.build().toString();
    }

    public static String getFavoriteClassesUrl(String favoriteType, Integer pageIndex, Integer pageSize,
                                               int[] scheduleTypeIds, Integer classCount,
                                               ZonedDateTime fromDate, ZonedDateTime toDate, int siteId,
                                               Boolean hideCanceled) {
        // Here the site id is in the path; hideCanceled goes through the Object overload and
        // appears as "true" or "false" when set.
        Uri.Builder builder = connectUri("rest/site/%d/favoriteclasses", siteId);
        appendQuery(builder, "favoriteType", favoriteType);
        appendQuery(builder, "pageIndex", pageIndex);
        appendQuery(builder, "pageSize", pageSize);
        appendQuery(builder, "scheduleTypeIds", scheduleTypeIds);
        appendQuery(builder, "classCount", classCount);
        appendQuery(builder, "fromDate", fromDate);
        appendQuery(builder, "toDate", toDate);
        appendQuery(builder, "hideCanceled", hideCanceled);
        return builder.build().toString();
    }

    public static String getClassPaymentStatusUrl(int classId, int siteId) {
        // The arguments come class first, but the path puts the site first: classId 5 and siteId
        // 12 give ".../rest/site/12/classes/5/paymentstatus".
        return connect("rest/site/%d/classes/%d/paymentstatus", siteId, classId);
    }

    public static String getAddClientToClassUrl(int siteId) {
        return connect("rest/site/%d/user/classes", siteId);
    }

    public static String getAddClientToClassForSiteUrl(int siteId) {
        return connect("rest/site/%d/classes/clients", siteId);
    }

    public static String getCancelClassEnrollmentUrl(int siteId, long classId) {
        return connect("rest/site/%d/user/classes/%d", siteId, classId);
    }

    public static String getCancelEnrollmentUrl(int siteId, long enrollmentId) {
        return connect("rest/site/%d/user/enrollments/%d", siteId, enrollmentId);
    }

    // Appointments and visits

    public static String getCancelAppointmentUrl(int userId, long appointmentId) {
        return connect("rest/user/%d/appointments/%d", userId, appointmentId);
    }

    public static String getAppointmentTypeUrl(long appointmentTypeId) {
        return connect("rest/appointmenttypes/%d", appointmentTypeId);
    }

    public static String getAppointmentVisitUrl(int siteId, long appointmentVisitId) {
        return connect("rest/site/%d/user/appointments/%d", siteId, appointmentVisitId);
    }

    public static String getVisitUrl(int siteId, long visitId) {
        return connect("rest/site/%d/user/visits/%d", siteId, visitId);
    }
}
