/*
 * Builds SOAP request bodies as plain strings for a remote scheduling web service. Each public
 * static builder gathers values from a ProgramInfo and one of the nested request objects into a
 * map of "{Name}" keys. It then hands that map and one of the template constants to
 * fillPlaceholders, which substitutes every placeholder in a single pass and removes those with no
 * value. Each builder adds the site id and the optional location filter through
 * putSiteCredentials, except buildGetClasses, which calls putSiteAndLocation directly. Nested
 * fragments such as id lists are resolved with String.replace before they enter the map, because
 * substituted text is never scanned again.
 */
package com.weldaza.fma.soap2;

import com.weldaza.fma.model.Appointment;
import com.weldaza.fma.model.Client;
import com.weldaza.fma.model.ClientCreditCard;
import com.weldaza.fma.model.Location;
import com.weldaza.fma.model.Staff;
import com.weldaza.fma.session.ProgramInfo;
import com.weldaza.fma.support.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import timber.log.Timber;

/**
 * The outer class keeps no mutable state, since its static fields are constant templates. The
 * builders may therefore be called in any order, and each returns a fresh string.
 */
public class SoapRequestBuilder {
    /**
     * Calls a server-side function by name with no arguments. FUNCTION_PARAMS is filled with an
     * empty string, so the body still carries an empty FunctionParams element.
     * buildGetSessionTypesFiltered, by contrast, drops that element entirely when it has no ids.
     */
    public static String buildGetStudioBillingInfo(final ProgramInfo programInfo) {
        Map<String, String> sequenceMap = new HashMap<String, String>();
        sequenceMap.put("{FunctionParams}", FUNCTION_PARAMS
                .replace("{FunctionParam}", ""));
        sequenceMap.put("{FunctionName}", "FitnessMobile_getStudioBillingInfoRequired");
        putSiteCredentials(sequenceMap, programInfo);

        return fillPlaceholders(INVOKE_FUNCTION, sequenceMap);
    }

    /**
     * Requests that one visit be marked signed in. The template fixes SignedIn to true, so this
     * builder cannot sign a visit out. visitId must be non-null, because toString is called on it
     * directly.
     */
    public static String buildUpdateClientVisits(final ProgramInfo programInfo, Long visitId) {
        Map<String, String> sequenceMap = new HashMap<String, String>();
        sequenceMap.put("{VisitID}", visitId.toString());

        putSiteCredentials(sequenceMap, programInfo);

        return fillPlaceholders(UPDATE_CLIENT_VISITS, sequenceMap);
    }

    /*
     * Replaces every {Placeholder} in the template with its mapped value; placeholders without a value are dropped.
     */
    private static String fillPlaceholders(final String template, final Map<String, String> sequenceMap) {
        // The reluctant pattern runs from each opening brace to the nearest closing one, so
        // "{A}{B}" yields two placeholders. Names may contain any character, such as the dot in
        // {Clients.ClientCreditCard}. Matching covers the template only and inserted values are
        // never rescanned, which is why builders resolve placeholders inside fragments with
        // String.replace first.
        final Matcher matcher = Pattern.compile("(\\{.+?\\})").matcher(template);
        // appendReplacement and appendTail, as called here, write into a StringBuffer, so the
        // result is assembled there.
        final StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            String placeholder = matcher.group(1);
            String replacement = sequenceMap.get(placeholder);
            if (replacement != null) {
                // Appending an empty replacement copies the text before the match and skips the
                // placeholder itself. The value is then appended directly, so a '$' or a backslash
                // inside it stays literal instead of being read by appendReplacement as a group
                // reference or an escape.
                matcher.appendReplacement(buffer, "");
                buffer.append(replacement);
            } else {
                // Absent keys and keys mapped to null both land here. Builders rely on this to
                // omit optional fragments they never put, such as {OptionalStaffIDs} when there is
                // no staff list. Each such placeholder costs one debug log line.
                Timber.d("No replacement was found for placeholder = %1$s", placeholder);
                matcher.appendReplacement(buffer, "");
            }
        }
        // Copies everything after the last placeholder. Without it, the closing tags of the
        // envelope would be lost.
        matcher.appendTail(buffer);

        return buffer.toString();
    }

    /**
     * Produces the inner XML of a Client element: an ID from the client, then one element for each
     * extra field that does not already equal the client's stored value. Example: a client with
     * city Leeds and postal code LS1, given extras {City=Leeds, PostalCode=LS2}, yields only
     * <PostalCode>LS2</PostalCode>. The unchanged city is pruned.
     */
    private static String buildClientXml(ClientUpdateRequest clientUpdateRequest) {
        Client client = clientUpdateRequest.client;
        StringBuilder extraXml = new StringBuilder();
        // The caller's map is copied, so the removals below leave the request's own map untouched.
        // getExtraFields must not return null, because the HashMap copy constructor rejects it.
        Map<String, String> extraFields = new HashMap<String, String>(clientUpdateRequest.getExtraFields());
        // With no client, nothing is pruned and no ID is written. Every extra field is emitted,
        // and HomeLocation is still wrapped below.
        if (client != null) {
            // The client's id wins over any ID extra field, which is removed so that the element
            // appears only once. This is the same non-empty test buildAddOrUpdateClients uses to
            // choose Update.
            if (client.getId() != null && client.getId().length() > 0) {
                extraXml.append(String.format(Locale.US, "<ID>%s</ID>\n", client.getId()));
                extraFields.remove("ID");
            }
            // Gender is compared after lower-casing both sides with the US locale, so "Female" and
            // "female" count as equal. When the extra field is absent, the client's value is
            // compared with null and nothing is removed.
            if (client.getGender() != null && client.getGender().toLowerCase(Locale.US).equals(
                    extraFields.get("Gender") != null ? extraFields.get("Gender").toLowerCase(Locale.US) : null)) {
                extraFields.remove("Gender");
            }
            // This check and the similar string checks that follow share one rule. A blank client
            // value never removes the extra field. A non-blank one removes it only on an exact,
            // case-sensitive match, so an extra "main st" is still sent when the client holds
            // "Main St".
            if (!StringUtils.isBlank(client.getFirstName()) && client.getFirstName().equals(extraFields.get("FirstName"))) {
                extraFields.remove("FirstName");
            }
            if (!StringUtils.isBlank(client.getMiddleName()) && client.getMiddleName().equals(extraFields.get("MiddleName"))) {
                extraFields.remove("MiddleName");
            }
            if (!StringUtils.isBlank(client.getLastName()) && client.getLastName().equals(extraFields.get("LastName"))) {
                extraFields.remove("LastName");
            }
            if (!StringUtils.isBlank(client.getEmail()) && client.getEmail().equals(extraFields.get("Email"))) {
                extraFields.remove("Email");
            }
            if (!StringUtils.isBlank(client.getAddressLine1()) && client.getAddressLine1().equals(extraFields.get("AddressLine1"))) {
                extraFields.remove("AddressLine1");
            }
            // The birth date is formatted as yyyy-MM-dd in the default time zone before comparing.
            // An extra value in any other shape, for instance one with a time part, is therefore
            // kept.
            if (client.getBirthDate() != null && new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(client.getBirthDate()).equals(extraFields.get("BirthDate"))) {
                extraFields.remove("BirthDate");
            }
            if (!StringUtils.isBlank(client.getCity()) && client.getCity().equals(extraFields.get("City"))) {
                extraFields.remove("City");
            }
            if (!StringUtils.isBlank(client.getState()) && client.getState().equals(extraFields.get("State"))) {
                extraFields.remove("State");
            }
            if (!StringUtils.isBlank(client.getPostalCode()) && client.getPostalCode().equals(extraFields.get("PostalCode"))) {
                extraFields.remove("PostalCode");
            }
            if (!StringUtils.isBlank(client.getCountry()) && client.getCountry().equals(extraFields.get("Country"))) {
                extraFields.remove("Country");
            }
            if (!StringUtils.isBlank(client.getMobilePhone()) && client.getMobilePhone().equals(extraFields.get("MobilePhone"))) {
                extraFields.remove("MobilePhone");
            }
            // EmailOptIn is pruned only when both sides are non-blank and equal ignoring case, so
            // "True" against "true" drops the extra field.
            if (!StringUtils.isBlank(client.getEmailOptIn()) && !StringUtils.isBlank(extraFields.get("EmailOptIn")) && client.getEmailOptIn().toLowerCase(Locale.US)
                    .equals(extraFields.get("EmailOptIn").toLowerCase(Locale.US))) {
                extraFields.remove("EmailOptIn");
            }
            if (!StringUtils.isBlank(client.getHomePhone()) && client.getHomePhone().equals(extraFields.get("HomePhone"))) {
                extraFields.remove("HomePhone");
            }
            if (!StringUtils.isBlank(client.getWorkPhone()) && client.getWorkPhone().equals(extraFields.get("WorkPhone"))) {
                extraFields.remove("WorkPhone");
            }
            if (!StringUtils.isBlank(client.getReferredBy()) && client.getReferredBy().equals(extraFields.get("ReferredBy"))) {
                extraFields.remove("ReferredBy");
            }
            if (!StringUtils.isBlank(client.getEmergencyContactInfoName()) && client.getEmergencyContactInfoName()
                    .equals(extraFields.get("EmergencyContactInfoName"))) {
                extraFields.remove("EmergencyContactInfoName");
            }
            if (!StringUtils.isBlank(client.getEmergencyContactInfoPhone()) && client.getEmergencyContactInfoPhone()
                    .equals(extraFields.get("EmergencyContactInfoPhone"))) {
                extraFields.remove("EmergencyContactInfoPhone");
            }
            if (!StringUtils.isBlank(client.getEmergencyContactInfoRelationship()) && client.getEmergencyContactInfoRelationship()
                    .equals(extraFields.get("EmergencyContactInfoRelationship"))) {
                extraFields.remove("EmergencyContactInfoRelationship");
            }
            if (!StringUtils.isBlank(client.getEmergencyContactInfoEmail()) && client.getEmergencyContactInfoEmail()
                    .equals(extraFields.get("EmergencyContactInfoEmail"))) {
                extraFields.remove("EmergencyContactInfoEmail");
            }
            // The home location is compared through its id as a string: id 7 prunes an extra value
            // "7" but not "07".
            Location homeLocation = client.getHomeLocation();
            if (homeLocation != null && (homeLocation.getId() != null) && String.valueOf(homeLocation.getId()).equals(extraFields.get("HomeLocation"))) {
                extraFields.remove("HomeLocation");
            }
            ClientCreditCard clientCreditCard = client.getClientCreditCard();
            // The ClientCreditCard extra field works as a switch. When it is present and the
            // client has a card, the caller's value is discarded and replaced by nested elements
            // built from the card, each written only when its source is non-blank. Without a
            // client card, the caller's value is emitted as given.
            if (extraFields.containsKey("ClientCreditCard") && clientCreditCard != null) {

                StringBuilder clientCreditCardXml = new StringBuilder();
                if (!StringUtils.isBlank(clientCreditCard.getLastFour())) {
                    clientCreditCardXml.append(String.format(Locale.US, "<CardNumber>%1$s</CardNumber>\n", clientCreditCard.getLastFour()));
                }
                if (!StringUtils.isBlank(clientCreditCard.getCardHolder())) {
                    // Free-text card fields go through escapeXml before formatting.
                    clientCreditCardXml.append(String.format(Locale.US, "<CardHolder>%1$s</CardHolder>\n", escapeXml(clientCreditCard.getCardHolder())));
                }
                if (!StringUtils.isBlank(clientCreditCard.getCity())) {
                    clientCreditCardXml.append(String.format(Locale.US, "<City>%1$s</City>\n", escapeXml(clientCreditCard.getCity())));
                }
                if (!StringUtils.isBlank(clientCreditCard.getAddress())) {
                    clientCreditCardXml.append(String.format(Locale.US, "<Address>%1$s</Address>\n", escapeXml(clientCreditCard.getAddress())));
                }
                if (!StringUtils.isBlank(clientCreditCard.getState())) {
                    clientCreditCardXml.append(String.format(Locale.US, "<State>%1$s</State>\n", escapeXml(clientCreditCard.getState())));
                }
                if (!StringUtils.isBlank(clientCreditCard.getPostalCode())) {
                    clientCreditCardXml.append(String.format(Locale.US, "<PostalCode>%1$s</PostalCode>\n", escapeXml(clientCreditCard.getPostalCode())));
                }
                if (!StringUtils.isBlank(clientCreditCard.getExpMonth())) {
                    clientCreditCardXml.append(String.format(Locale.US, "<ExpMonth>%1$s</ExpMonth>\n", clientCreditCard.getExpMonth()));
                }
                if (!StringUtils.isBlank(clientCreditCard.getExpYear())) {
                    clientCreditCardXml.append(String.format(Locale.US, "<ExpYear>%1$s</ExpYear>\n", clientCreditCard.getExpYear()));
                }

                extraFields.put("ClientCreditCard",
                        clientCreditCardXml.toString());
            }
        }

        // Runs whether or not a client was given. A surviving HomeLocation value becomes a nested
        // ID element, so an extra value of 12 ends up as
        // <HomeLocation><ID>12</ID>\n</HomeLocation>. The value is escaped here and exempted from
        // escaping in the loop below, so it is not escaped twice.
        if (extraFields.containsKey("HomeLocation")) {
            extraFields.put("HomeLocation",
                    String.format(Locale.US, "<ID>%1$s</ID>\n",
                            escapeXml(extraFields.get("HomeLocation"))));
        }

        // Elements come out in HashMap iteration order, not in the order the caller inserted them.
        // Keys become element names as they stand. Every value except the two prebuilt fragments
        // passes through escapeXml.
        for (String key : extraFields.keySet()) {
            String value = "ClientCreditCard".equals(key) || "HomeLocation".equals(key) ? extraFields.get(key) : escapeXml(extraFields.get(key));
            extraXml.append(String.format(Locale.US, "<%s>%s</%s>\n", key, value, key));
        }

        return extraXml.toString();
    }

    /**
     * Ampersands are replaced before angle brackets so that the '&' of a newly produced "&lt;" is
     * not turned into "&amp;lt;". For example, "a<b&c" becomes "a&lt;b&amp;c". Null passes through
     * as null.
     */
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("&", "&amp;").replace("<", "&lt;");
    }

    /*
     * Puts the site id and, when one is set, the location id filter into the map.
     */
    private static void putSiteCredentials(Map<String, String> sequenceMap, ProgramInfo programInfo) {
        // Every builder except buildGetClasses goes through here, so they all get the location
        // filter whenever ProgramInfo has a location. buildGetClasses calls putSiteAndLocation
        // itself to control the flag.
        putSiteAndLocation(sequenceMap, programInfo, true);
    }

    /*
     * Puts the site id and, when one is set and locationIds is true, the location id filter into the map.
     */
    private static void putSiteAndLocation(Map<String, String> sequenceMap, final ProgramInfo programInfo, boolean locationIds) {
        // The site id is stored unescaped. If ProgramInfo returns null, fillPlaceholders treats
        // {SiteID} as missing and the SiteIDs int element is left empty.
        sequenceMap.put("{SiteID}", programInfo.getSiteId());
        // With a location of "5", this fragment becomes
        // "<LocationIDs>\n<int>5</int>\n</LocationIDs>\n".
        final String LOCATION_IDS = "<LocationIDs>\n" +
                "<int>{LocationID}</int>\n" +
                "</LocationIDs>\n";

        String locationId = programInfo.getLocationId();
        // When the filter is off, an empty string is stored rather than no entry, so the
        // {OptionalLocationIDs} slot disappears without a log line. Templates that lack the slot
        // simply ignore the entry.
        sequenceMap.put("{OptionalLocationIDs}", locationId != null && !"".equals(locationId) && locationIds ? LOCATION_IDS.replace("{LocationID}", locationId) : "");
    }

    /**
     * Enrolls into several classes in one request. Each id becomes an <int> element with no
     * separator, so ids 3 and 8 give <int>3</int><int>8</int>, and an empty array leaves ClassIDs
     * empty. getWaitlist must be non-null, since toString is called on it. RequirePayment is fixed
     * to false in the template.
     */
    public static String buildAddClientsToClasses(final ProgramInfo programInfo, final ClassEnrollmentRequest classEnrollmentRequest) {
        Map<String, String> sequenceMap = new HashMap<String, String>();

        StringBuilder classIdStringList = new StringBuilder();
        for (Integer classId : classEnrollmentRequest.getClassIds()) {
            classIdStringList.append("<int>");
            classIdStringList.append(classId);
            classIdStringList.append("</int>");
        }

        sequenceMap.put("{ClassIDs}", classIdStringList.toString());
        sequenceMap.put("{Waitlist}", classEnrollmentRequest.getWaitlist().toString());
        sequenceMap.put("{sendEmail}", Boolean.toString(classEnrollmentRequest.getSendEmail()));
        putSiteCredentials(sequenceMap, programInfo);

        return fillPlaceholders(ADD_CLIENTS_TO_CLASSES, sequenceMap);
    }

    /**
     * Enrolls into one class schedule. classScheduleId and waitlist must be non-null. The
     * EnrollDateForward element is added only when a date is given, formatted yyyy-MM-dd in the
     * default time zone.
     */
    public static String buildAddClientsToEnrollments(final ProgramInfo programInfo, final EnrollmentRequest enrollmentRequest) {
        Map<String, String> sequenceMap = new HashMap<String, String>();
        // SimpleDateFormat keeps mutable state, so a new instance per call avoids sharing one
        // between callers.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        sequenceMap.put("{Waitlist}", enrollmentRequest.getWaitlist().toString());
        sequenceMap.put("{ClassScheduleID}", enrollmentRequest.getClassScheduleId().toString());
        sequenceMap.put("{sendEmail}", String.valueOf(enrollmentRequest.getSendEmail()));

        // The inner {EnrollDateForward} is resolved by String.replace here, because
        // fillPlaceholders does not rescan the values it inserts.
        final String ENROLLMENT_DATE = "<EnrollDateForward>{EnrollDateForward}</EnrollDateForward>\n";
        Date enrollDate = enrollmentRequest.getEnrollDateForward();
        sequenceMap.put("{OptionalEnrollmentDateForward}", enrollDate != null ? ENROLLMENT_DATE.replace("{EnrollDateForward}", dateFormat.format(enrollDate)) : "");

        putSiteCredentials(sequenceMap, programInfo);

        return fillPlaceholders(ADD_CLIENTS_TO_ENROLLMENTS, sequenceMap);
    }

    /**
     * Whether the request has an action decides between changing an existing appointment and
     * booking a new one. The id-based constructor of AppointmentRequest sets cancel or latecancel,
     * while the booking constructor leaves the action null. In both cases the whole Appointments
     * fragment is resolved with String.replace before it is stored, since fillPlaceholders would
     * not expand placeholders inside it.
     */
    public static String buildAddOrUpdateAppointments(ProgramInfo programInfo, AppointmentRequest appointmentRequest) {
        Map<String, String> sequenceMap = new HashMap<String, String>();
        final String XML;
        final AppointmentRequest.AppointmentAction action = appointmentRequest.getAction();
        if (action != null) {
            // The action's enum name, for example latecancel, goes into Execute verbatim next to
            // the appointment id.
            XML = APPOINTMENT.replace("{AppointmentID}", "" + appointmentRequest.getAppointmentId())
                    .replace("{ExecuteCommand}", appointmentRequest.getAction().toString());
            // Existing appointments are sent with this UpdateAction value; new bookings use AddNew
            // below.
            sequenceMap.put("{UpdateAction}", "fail");
        } else {
            // Every booking field must be present. The ids are converted with toString, the notes
            // go through String.replace, which rejects a null replacement, and the start time is
            // formatted as yyyy-MM-dd'T'HH:mm:ss in the default time zone. A Resources element is
            // added only with a resource id, so 4 gives
            // <Resources><Resource><ID>4</ID></Resource></Resources>.
            XML = NEW_APPOINTMENT
                    .replace("{StartDateTime}", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(appointmentRequest.getStartDateTime()))
                    .replace("{SessionTypeIDs}", appointmentRequest.getSessionTypeId().toString())
                    .replace("{StaffID}", appointmentRequest.getStaffId().toString())
                    .replace("{LocationID}", appointmentRequest.getLocationId().toString())
                    .replace("{AppointmentNote}", appointmentRequest.getNotes())
                    .replace("{OptionalResourceID}", appointmentRequest.getResourceId() != null ? RESOURCE.replace("{ResourceID}", appointmentRequest.getResourceId() + "") : "");

            sequenceMap.put("{UpdateAction}", "AddNew");
        }
        sequenceMap.put("{AppointmentObject}", XML);
        sequenceMap.put("{sendEmail}", Boolean.toString(appointmentRequest.getSendEmail()));
        // A non-null, non-zero site id on the request overrides the program's site through an
        // anonymous ProgramInfo, so zero counts as unset. The substitute reports the request's
        // location id, or an empty string when there is none, which putSiteAndLocation treats as
        // no location.
        putSiteCredentials(sequenceMap, appointmentRequest.siteId != null && appointmentRequest.siteId != 0 ? new ProgramInfo() {
            @Override
            public String getLocationId() {
                return appointmentRequest.getLocationId() != null ? appointmentRequest.getLocationId().toString() : "";
            }

            @Override
            public String getSiteId() {
                return appointmentRequest.getSiteId().toString();
            }
        } : programInfo);

        return fillPlaceholders(ADD_OR_UPDATE_APPOINTMENTS, sequenceMap);
    }

    /**
     * The action is AddNew when there is no client or its id is null or empty, and Update
     * otherwise. This matches the test buildClientXml uses to write an ID element, so every Update
     * body carries the client's ID.
     */
    public static String buildAddOrUpdateClients(ProgramInfo programInfo, ClientUpdateRequest clientUpdateRequest) {
        HashMap<String, String> sequenceMap = new HashMap<String, String>();

        String clientId = clientUpdateRequest.client == null ? null : clientUpdateRequest.client.getId();
        String AddOrUpdateAction = clientId == null || clientId.isEmpty() ? "AddNew" : "Update";

        sequenceMap.put("{AddOrUpdateAction}", AddOrUpdateAction);

        String clientString = buildClientXml(clientUpdateRequest);

        sequenceMap.put("{Client}", clientString);
        putSiteCredentials(sequenceMap, programInfo);

        return fillPlaceholders(ADD_OR_UPDATE_CLIENTS, sequenceMap);
    }

    /**
     * Fills one FunctionParam block with successive String.replace calls for the name, the value
     * and the data type. The value must be non-null, because String.replace rejects a null
     * replacement.
     */
    private static String buildFunctionParam(String name, String value, String type) {
        return FUNCTION_PARAM.replace("{DataFunctionParamName}", name)
                .replace("{DataFunctionParamValue}", value)
                .replace("{DataFunctionParamDataType}", type);
    }

    /**
     * Asks for the active session times of one session type between two instants, each formatted
     * with date and time. The request goes into the GET_ACTIVE_SERVICES template, whose operation
     * is GetActiveSessionTimes. The session type id must be non-null.
     */
    public static String buildGetActiveSessionTimes(final ProgramInfo programInfo, final SessionTimesRequest sessionTimesRequest) {
        Map<String, String> sequenceMap = new HashMap<String, String>();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

        sequenceMap.put("{StartDateTime}", dateFormat.format(sessionTimesRequest.getStartDateTime()));
        sequenceMap.put("{EndDateTime}", dateFormat.format(sessionTimesRequest.getEndDateTime()));
        sequenceMap.put("{SessionTypeIDs}", sessionTimesRequest.getSessionTypeId().toString());

        putSiteCredentials(sequenceMap, programInfo);

        return fillPlaceholders(GET_ACTIVE_SERVICES, sequenceMap);
    }

    /**
     * Dates here are formatted as yyyy-MM-dd without a time, even though the placeholders are
     * named DateTime. The staff restriction depends on getStaffIds. A null list leaves
     * {OptionalStaffIDs} unset, so fillPlaceholders removes it. An empty list sends an empty
     * StaffIDs element. Ids 11 and 12 give
     * <StaffIDs><long>\n11\n</long>\n<long>\n12\n</long>\n</StaffIDs>\n.
     */
    public static String buildGetBookableItems(ProgramInfo programInfo, BookableItemsRequest appointmentRequest) {
        Map<String, String> sequenceMap = new HashMap<String, String>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        sequenceMap.put("{StartDateTime}", dateFormat.format(appointmentRequest.getStartDate()));
        sequenceMap.put("{EndDateTime}", dateFormat.format(appointmentRequest.getEndDate()));
        sequenceMap.put("{SessionTypeIDs}", appointmentRequest.getSessionTypeId().toString());

        if (appointmentRequest.getStaffIds() != null) {
            StringBuilder staffIds = new StringBuilder();
            for (Long staffId : appointmentRequest.getStaffIds()) {
                staffIds.append(STAFF.replace("{StaffID}", staffId.toString()));
            }
            sequenceMap.put("{OptionalStaffIDs}", STAFF_RESTRICTIONS.replace("{StaffIDs}", staffIds.toString()));
        }

        putSiteCredentials(sequenceMap, programInfo);
        return fillPlaceholders(GET_BOOKABLE_ITEMS, sequenceMap);
    }

    /**
     * Fetches one class schedule by id within a yyyy-MM-dd date range. The schedule id must be
     * non-null. The template has no location slot, so the location filter put by
     * putSiteCredentials has no effect here.
     */
    public static String buildGetClassSchedules(ProgramInfo programInfo, ClassScheduleRequest classScheduleRequest) {
        Map<String, String> sequenceMap = new HashMap<String, String>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        sequenceMap.put("{StartDateTime}", dateFormat.format(classScheduleRequest.getStartDate()));
        sequenceMap.put("{EndDateTime}", dateFormat.format(classScheduleRequest.getEndDate()));
        sequenceMap.put("{ClassScheduleID}", classScheduleRequest.getClassScheduleId().toString());

        putSiteCredentials(sequenceMap, programInfo);

        return fillPlaceholders(GET_CLASS_SCHEDULES, sequenceMap);
    }

    /**
     * Builds GetClasses from up to four optional filters: class description, location, class id
     * and program ids. Each filter is prepared as a complete fragment or an empty string, so its
     * slot in the template vanishes when unused. The date range is formatted yyyy-MM-dd.
     */
    public static String buildGetClasses(final ProgramInfo programInfo, ClassesRequest classesRequest) {

        Map<String, String> sequenceMap = new HashMap<String, String>();
        final String CLASS_DESCRIPTION_IDS = // with element name ClassDescriptionIDs
                "<ClassDescriptionIDs>\n" +
                        "<int>{DescriptionID}</int>\n" +
                        "</ClassDescriptionIDs>\n";

        final String CLASS_IDS =  // with element name ClassIDs
                "<ClassIDs>\n" +
                        "<int>{ClassID}</int>\n" +
                        "</ClassIDs>\n";

        final String PROGRAM_IDS =  // with element name ProgramIDs
                "<ProgramIDs>{ProgramIDs}</ProgramIDs>\n";
        // hideCanceled becomes "true" or "false" for HideCanceledClasses.
        String hideCancelled = Boolean.toString(classesRequest.getHideCanceled());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        sequenceMap.put("{StartDateTime}", dateFormat.format(classesRequest.getStartDate()));
        sequenceMap.put("{EndDateTime}", dateFormat.format(classesRequest.getEndDate()));

        String optionalClassDescriptionIds = "";
        String xmlDetail = "Full";

        Integer classDescriptionId = classesRequest.getClassDescriptionId();
        Integer classId = classesRequest.getClassId();
        // A class description id both adds the ClassDescriptionIDs filter and lowers XMLDetail
        // from Full to Basic. A class id alone keeps Full.
        if (classDescriptionId != null) {
            optionalClassDescriptionIds = CLASS_DESCRIPTION_IDS.replace("{DescriptionID}", classDescriptionId.toString());
            xmlDetail = "Basic";
        }

        String optionalProgramIds = "";
        // Program ids arrive as one comma-separated string and each piece is trimmed. So "3, 7"
        // yields <ProgramIDs><int>3</int>\n<int>7</int>\n</ProgramIDs>\n.
        if (classesRequest.getProgramIds() != null) {
            StringBuilder optionalProgramIdsBuffer = new StringBuilder();
            String programIds = classesRequest.getProgramIds();
            for (String programId : programIds.split(",")) {
                optionalProgramIdsBuffer.append("<int>");
                optionalProgramIdsBuffer.append(programId.trim());
                optionalProgramIdsBuffer.append("</int>\n");
            }
            optionalProgramIds = PROGRAM_IDS.replace("{ProgramIDs}", optionalProgramIdsBuffer.toString());
        }

        // A class id adds a ClassIDs filter with that single id. It is independent of the
        // description filter, so both may be sent together.
        String optionalClassId = classId != null ? CLASS_IDS.replace("{ClassID}", classId.toString()) : "";

        sequenceMap.put("{XmlDetail}", xmlDetail);
        sequenceMap.put("{OptionalClassDescriptionsIDs}", optionalClassDescriptionIds);
        sequenceMap.put("{OptionalProgramIDS}", optionalProgramIds);
        sequenceMap.put("{OptionalClassID}", optionalClassId);
        sequenceMap.put("{HideCancel}", hideCancelled);
        // withLocation decides whether the ProgramInfo location becomes a LocationIDs filter. The
        // short ClassesRequest constructor sets it to true.
        putSiteAndLocation(sequenceMap, programInfo, classesRequest.getWithLocation());

        return fillPlaceholders(GET_CLASSES, sequenceMap);
    }

    /**
     * Sends only the site. The location entry that putSiteCredentials adds has no slot in this
     * template.
     */
    public static String buildGetClientAccountBalances(ProgramInfo programInfo) {
        Map<String, String> sequenceMap = new HashMap<String, String>();

        putSiteCredentials(sequenceMap, programInfo);
        return fillPlaceholders(GET_CLIENT_ACCOUNT_BALANCES, sequenceMap);
    }

    /**
     * Sends only the site credentials, since the template has no other placeholder.
     */
    public static String buildGetClientReferralTypes(ProgramInfo programInfo) {
        Map<String, String> sequenceMap = new HashMap<String, String>();

        putSiteCredentials(sequenceMap, programInfo);

        return fillPlaceholders(GET_CLIENT_REFERRAL_TYPE, sequenceMap);
    }

    /**
     * Sends the site and a yyyy-MM-dd date range. Both dates must be non-null for
     * SimpleDateFormat.
     */
    public static String buildGetClientSchedule(ProgramInfo programInfo, ClientScheduleRequest classScheduleRequest) {
        Map<String, String> sequenceMap = new HashMap<String, String>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        sequenceMap.put("{StartDateTime}", dateFormat.format(classScheduleRequest.getStartDate()));
        sequenceMap.put("{EndDateTime}", dateFormat.format(classScheduleRequest.getEndDate()));

        putSiteCredentials(sequenceMap, programInfo);

        return fillPlaceholders(GET_CLIENT_SCHEDULE, sequenceMap);
    }

    /**
     * Lists clients, optionally asking for credit card fields. The site comes from the request
     * when it is non-null and from ProgramInfo otherwise. Unlike buildAddOrUpdateAppointments, any
     * non-null string wins here, including an empty one. The location and the fallback site are
     * read once into final locals, so the anonymous ProgramInfo reports the values current at the
     * call.
     */
    public static String buildGetClients(final ProgramInfo programInfo, ClientsRequest clientsRequest) {
        Map<String, String> sequenceMap = new HashMap<String, String>();

        final String CLIENT_CREDIT_CARD =
                "\t\t\t\t<Fields>\n" +
                        "\t\t\t\t\t<string>Clients.ClientCreditCard</string>\n" +
                        "\t\t\t\t</Fields>\n";

        // With the flag set, a second Fields element asks for Clients.ClientCreditCard. Without
        // it, the slot is filled with an empty string.
        sequenceMap.put("{Clients.ClientCreditCard}", clientsRequest.getIncludeCreditCard() ? CLIENT_CREDIT_CARD : "");

        final String clientSiteId = clientsRequest.getSiteId(); // request site id overrides the registered studio
        final String locationId = programInfo.getLocationId();
        final String siteId = programInfo.getSiteId();
        ProgramInfo clientInfo = new ProgramInfo() {
            @Override
            public String getLocationId() {
                return locationId;
            }

            @Override
            public String getSiteId() {
                return clientSiteId != null ? clientSiteId : siteId;
            }
        };

        putSiteCredentials(sequenceMap, clientInfo);

        return fillPlaceholders(GET_CLIENTS, sequenceMap);
    }

    /**
     * Lists enrollments over a one-year window starting at the request's date. The end is the
     * start plus one calendar year, computed through Calendar, which adjusts the day when it does
     * not exist in the target year. Program ids are optional; null or an empty string sends no
     * ProgramIDs element.
     */
    public static String buildGetEnrollments(ProgramInfo programInfo, EnrollmentsRequest request) {
        Map<String, String> sequenceMap = new HashMap<String, String>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        Calendar calendar = Calendar.getInstance();
        // Calendar uses the default time zone, the same zone SimpleDateFormat uses below, so both
        // formatted dates refer to one zone.
        calendar.setTime(request.startDate);
        calendar.add(Calendar.YEAR, 1);
        Date filterToDate = calendar.getTime();

        sequenceMap.put("{StartDateTime}", dateFormat.format(request.getStartDate()));
        sequenceMap.put("{EndDateTime}", dateFormat.format(filterToDate));

        final String PROGRAM_IDS = "<ProgramIDs>{ProgramIDs}</ProgramIDs>\n";
        String optionalProgramIds = "";
        if (request.getProgramIds() != null && !request.getProgramIds().isEmpty()) {
            StringBuilder optionalProgramIdsBuffer = new StringBuilder();
            String programIds = request.getProgramIds();
            // Each comma-separated piece is trimmed, as in buildGetClasses, so "3, 7" gives two
            // int elements.
            for (String programId : programIds.split(",")) {
                optionalProgramIdsBuffer.append("<int>");
                optionalProgramIdsBuffer.append(programId.trim());
                optionalProgramIdsBuffer.append("</int>\n");
            }
            optionalProgramIds = PROGRAM_IDS.replace("{ProgramIDs}", optionalProgramIdsBuffer.toString());
        }
        sequenceMap.put("{OptionalProgramIDS}", optionalProgramIds);

        putSiteCredentials(sequenceMap, programInfo);

        return fillPlaceholders(GET_ENROLLMENTS, sequenceMap);
    }

    public static String buildGetSqlSettings(ProgramInfo programInfo) {
        Map<String, String> sequenceMap = new HashMap<String, String>();

        String locationId = programInfo.getLocationId();
        String params = locationId != null && !"".equals(locationId) ? buildFunctionParam("@LocationID", locationId, "int") : "";

        sequenceMap.put("{FunctionParams}", FUNCTION_PARAMS
                .replace("{FunctionParam}", params));
        sequenceMap.put("{FunctionName}", "FitnessMobile_getSQLSettings");
        putSiteCredentials(sequenceMap, programInfo);

        return fillPlaceholders(INVOKE_FUNCTION, sequenceMap);
    }

    /**
     * Sends only the site credentials.
     */
    public static String buildGetLocations(ProgramInfo programInfo) {
        Map<String, String> sequenceMap = new HashMap<String, String>();

        putSiteCredentials(sequenceMap, programInfo);

        return fillPlaceholders(GET_LOCATIONS, sequenceMap);
    }

    /**
     * The site comes only from the request, with no fallback to ProgramInfo, so a null request
     * site id leaves the SiteIDs int element empty. The location is read from ProgramInfo, but
     * this template has no slot for it. SortDescending is sent as "true" or "false" along with a
     * yyyy-MM-dd start date.
     */
    public static String buildGetClientPurchases(final ProgramInfo programInfo, final ClientPurchasesRequest clientPurchasesRequest) {
        Map<String, String> sequenceMap = new HashMap<String, String>();

        final String locationId = programInfo.getLocationId();

        ProgramInfo requestProgramInfo = new ProgramInfo() {
            @Override
            public String getLocationId() {
                return locationId;
            }

            @Override
            public String getSiteId() {
                return clientPurchasesRequest.siteId;
            }
        };

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        sequenceMap.put("{StartDateTime}", dateFormat.format(clientPurchasesRequest.getStartDate()));
        sequenceMap.put("{SortDescending}", String.valueOf(clientPurchasesRequest.sortDescending));
        putSiteCredentials(sequenceMap, requestProgramInfo);

        return fillPlaceholders(GET_CLIENT_PURCHASES, sequenceMap);
    }

    /**
     * Sends only the site credentials.
     */
    public static String buildGetRequiredClientFields(ProgramInfo programInfo) {
        Map<String, String> sequenceMap = new HashMap<String, String>();

        putSiteCredentials(sequenceMap, programInfo);

        return fillPlaceholders(GET_REQUIRED_FIELDS, sequenceMap);
    }

    /**
     * This template takes a single LocationID element rather than the LocationIDs list from
     * putSiteCredentials. Location "5" gives <LocationID>5</LocationID>\n, and nothing is added
     * when ProgramInfo has no location. Start and end are formatted with date and time, and the
     * session type id must be non-null.
     */
    public static String buildGetResources(ProgramInfo programInfo, ResourceRequest request) {
        Map<String, String> sequenceMap = new HashMap<String, String>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

        String location = programInfo.getLocationId();
        String optionalLocationId = location != null && !"".equals(location) ?
                "<LocationID>{LocationID}</LocationID>\n".replace("{LocationID}", location) : "";

        sequenceMap.put("{StartDateTime}", dateFormat.format(request.getStartDate()));
        sequenceMap.put("{EndDateTime}", dateFormat.format(request.getEndDate()));
        sequenceMap.put("{SessionTypeIDs}", request.getSessionTypeId().toString());
        sequenceMap.put("{OptionalLocationID}", optionalLocationId);
        putSiteCredentials(sequenceMap, programInfo);

        return fillPlaceholders(GET_RESOURCES, sequenceMap);
    }

    public static String buildGetSqlServicesForClient(ProgramInfo programInfo, final ClientServicesRequest clientServicesRequest) {
        Map<String, String> sequenceMap = new HashMap<String, String>();

        sequenceMap.put("{FunctionParams}", FUNCTION_PARAMS
                .replace("{FunctionParam}", buildFunctionParam("@ClientRSSID", clientServicesRequest.clientRssId, "string")));
        sequenceMap.put("{FunctionName}", "FitnessMobile_getSQLServicesForClient");
        putSiteCredentials(sequenceMap, programInfo);

        return fillPlaceholders(INVOKE_FUNCTION, sequenceMap);
    }

    /**
     * Booking options are exclusive, and later checks overwrite earlier ones: class id first, then
     * the appointment's session type, then a positive schedule id. So class id 5 with schedule id
     * 9 sends only <ClassScheduleID>9</ClassScheduleID>. HideRelatedPrograms is "true" only when
     * none of the three was set.
     */
    public static String buildGetServices(ProgramInfo programInfo, ServicesRequest request) {
        Map<String, String> sequenceMap = new HashMap<String, String>();

        String bookingOptions = "";
        final Integer classId = request.getClassId();
        String staffId = "";

        if (classId != null) {
            final String CLASS_ID =
                    "<ClassID>\n" +
                            "{ClassIDs}\n" +
                            "</ClassID>\n";
            // The class id goes on its own line between ClassID tags, so 5 gives
            // "<ClassID>\n5\n</ClassID>\n".
            bookingOptions = CLASS_ID.replace("{ClassIDs}", "" + classId);
        }

        final Appointment appt = request.getAppointment();
        if (appt != null) {
            final String SESSION_TYPE_IDS =
                    "<SessionTypeIDs><int>{SessionTypeIDs}</int></SessionTypeIDs>\n";
            // The appointment must have a session type, because its id is read without a check.
            bookingOptions = SESSION_TYPE_IDS.replace("{SessionTypeIDs}", appt.getSessionType().getId() + "");

            // The staff id is kept even when a schedule id later replaces the session type option.
            if (appt.getStaff() != null && appt.getStaff().getId() != null) {
                final String STAFF_ID = "<StaffID>{StaffID}</StaffID>\n";
                staffId = STAFF_ID.replace("{StaffID}", appt.getStaff().getId().toString());
            }
        }

        // A schedule id of zero or below means none.
        if (request.getScheduleId() > 0) {
            final String CLASS_SCHEDULE_ID = "<ClassScheduleID>{ClassScheduleID}</ClassScheduleID>\n";
            bookingOptions = CLASS_SCHEDULE_ID.replace("{ClassScheduleID}", "" + request.getScheduleId());
        }

        putSiteCredentials(sequenceMap, programInfo);

        String programIds = "";
        // The array is skipped when it is null, empty, or starts with an empty string. Otherwise
        // every element becomes an <int> as given, without the trimming that the comma-string
        // variants apply.
        if (request.getProgramIds() != null && request.getProgramIds().length > 0) {
            if (!"".equals(request.getProgramIds()[0])) {

                StringBuilder ids = new StringBuilder();
                for (String programId : request.getProgramIds()) {
                    ids.append("<int>");
                    ids.append(programId);
                    ids.append("</int>\n");
                }
                String PROGRAM_IDS = "<ProgramIDs>{ProgramIDs}</ProgramIDs>\n";
                programIds = PROGRAM_IDS.replace("{ProgramIDs}", ids.toString());
            }
        }

        sequenceMap.put("{OptionalBookingOptions}", bookingOptions);
        sequenceMap.put("{OptionalStaffID}", staffId);
        sequenceMap.put("{OptionalProgramIDS}", programIds);
        // Compares the final booking options, so the result reflects the overwrite order above.
        sequenceMap.put("{HideRelatedPrograms}", String.valueOf("".equals(bookingOptions)));

        // A single LocationID element, as in buildGetResources. The LocationIDs entry added by
        // putSiteCredentials has no slot in GET_SERVICES.
        String locationId = programInfo.getLocationId();
        String optionalLocationId = locationId != null && !"".equals(locationId) ? "<LocationID>{LocationID}</LocationID>\n".replace("{LocationID}", locationId) : "";

        sequenceMap.put("{OptionalLocationID}", optionalLocationId);

        return fillPlaceholders(GET_SERVICES, sequenceMap);
    }

    public static String buildGetSessionTypesFiltered(ProgramInfo programInfo, SessionTypesRequest request) {
        Map<String, String> sequenceMap = new HashMap<String, String>();

        sequenceMap.put("{FunctionParams}", "");
        sequenceMap.put("{FunctionName}", "FitnessMobile_GetSessionTypesFilteredID");

        if (request.getSessionTypeIds() != null && !request.getSessionTypeIds().isEmpty()) {
            // A trailing comma adds no parameter, since String.split drops trailing empty strings:
            // "4,9," still gives two parameters.
            String[] ids = request.getSessionTypeIds().split(",");

            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < ids.length; i++) {
                String id = ids[i];
                builder.append(buildFunctionParam("@typegroup" + i, id, "int"));
            }
            sequenceMap.put("{FunctionParams}", FUNCTION_PARAMS
                    .replace("{FunctionParam}", builder.toString()));
        }
        putSiteCredentials(sequenceMap, programInfo);

        return fillPlaceholders(INVOKE_FUNCTION, sequenceMap);
    }

    /**
     * Lists staff as of a yyyy-MM-dd start date. When the request has filters, they are wrapped in
     * one Filters element with StaffViewable at the end, so ["Active"] gives
     * <Filters>\n<StaffFilter>Active</StaffFilter>\n<StaffFilter>StaffViewable</StaffFilter>\n</Filters>\n.
     * Null filters leave {StaffFilters} unset, and fillPlaceholders removes it.
     */
    public static String buildGetStaff(ProgramInfo programInfo, StaffRequest staffRequest) {
        Map<String, String> sequenceMap = new HashMap<String, String>();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        sequenceMap.put("{StartDateTime}", dateFormat.format(staffRequest.getStartDate()));

        if (staffRequest.getStaffFilters() != null) {
            StringBuilder filterList = new StringBuilder();
            // Each filter becomes one StaffFilter element, in array order.
            for (String staffFilter : staffRequest.getStaffFilters()) {
                filterList.append(STAFF_FILTER.replace("{StaffFilter}", staffFilter));
            }
            // FILTERS contains the text of STAFF_FILTER verbatim, so this replace swaps that whole
            // line for the built list. If the two constants ever differ, nothing is replaced and
            // the literal {StaffFilter} is sent, since inserted values are not rescanned.
            sequenceMap.put("{StaffFilters}", FILTERS.replace(STAFF_FILTER, filterList.toString()));
        }

        // A single LocationID element, added only when a location is set.
        String locationId = programInfo.getLocationId();
        String optionalLocationId = locationId != null && !"".equals(locationId) ? "<LocationID>{LocationID}</LocationID>\n".replace("{LocationID}", locationId) : "";
        sequenceMap.put("{OptionalLocationID}", optionalLocationId);

        putSiteCredentials(sequenceMap, programInfo);

        return fillPlaceholders(GET_STAFF, sequenceMap);
    }

    // SOAP excerpts
    private final static String INVOKE_FUNCTION = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
            "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
            "<soap:Body>\n" +
            "\t<FunctionDataXml xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
            "\t\t<Request>\n" +
            "\t\t\t\t<SourceCredentials>\n" +
            "\t\t\t\t\t<SiteIDs>\n" +
            "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
            "\t\t\t\t\t</SiteIDs>\n" +
            "\t\t\t\t</SourceCredentials>\n" +
            "\t\t\t<XMLDetail>Full</XMLDetail>\n" +
            "\t\t\t<FunctionName>{FunctionName}</FunctionName>\n" +
            "\t\t\t{FunctionParams}" +
            "\t\t</Request>\n" +
            "\t</FunctionDataXml>\n" +
            "</soap:Body>\n" +
            "</soap:Envelope>";

    /**
     * Body for UpdateClientVisits, with placeholders {SiteID} and {VisitID}. SignedIn is fixed to
     * true.
     */
    private static final String UPDATE_CLIENT_VISITS = "" +
            "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
            "\t<soapenv:Header/>\n" +
            "\t<soapenv:Body>\n" +
            "\t\t<UpdateClientVisits>\n" +
            "\t\t\t<Request>\n" +
            "\t\t\t\t<SourceCredentials>\n" +
            "\t\t\t\t\t<SiteIDs>\n" +
            "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
            "\t\t\t\t\t</SiteIDs>\n" +
            "\t\t\t\t</SourceCredentials>\n" +
            "\t\t\t\t<XMLDetail>Basic</XMLDetail>\n" +
            "\t\t\t\t<Visits>\n" +
            "\t\t\t\t\t<Visit>\n" +
            "\t\t\t\t\t\t<ID>{VisitID}</ID>\n" +
            "\t\t\t\t\t\t<SignedIn>true</SignedIn>\n" +
            "\t\t\t\t\t</Visit>\n" +
            "\t\t\t\t</Visits>\n" +
            "\t\t\t</Request>\n" +
            "\t\t</UpdateClientVisits>\n" +
            "\t</soapenv:Body>\n" +
            "</soapenv:Envelope>";

    /**
     * Placeholders are {SiteID}, {ClassIDs}, {Waitlist} and {sendEmail}. The lower-case s in
     * {sendEmail} must match the map key exactly, because lookups are case-sensitive.
     */
    private final static String ADD_CLIENTS_TO_CLASSES = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
            "\t<soap:Header/>\n" +
            "\t<soap:Body>\n" +
            "\t\t<AddClientsToClasses xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
            "\t\t\t<Request>\n" +
            "\t\t\t\t<SourceCredentials>\n" +
            "\t\t\t\t\t<SiteIDs>\n" +
            "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
            "\t\t\t\t\t</SiteIDs>\n" +
            "\t\t\t\t</SourceCredentials>\n" +
            "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
            "\t\t\t\t<ClassIDs>{ClassIDs}</ClassIDs>\n" +
            "\t\t\t\t<RequirePayment>false</RequirePayment>\n" +
            "\t\t\t\t<Waitlist>{Waitlist}</Waitlist>\n" +
            "\t\t\t\t<SendEmail>{sendEmail}</SendEmail>\n" +
            "\t\t\t</Request>\n" +
            "\t\t</AddClientsToClasses>\n" +
            "\t</soap:Body>\n" +
            "</soap:Envelope>";

    /**
     * {OptionalEnrollmentDateForward} holds either the whole EnrollDateForward element with its
     * own newline, or nothing.
     */
    private final static String ADD_CLIENTS_TO_ENROLLMENTS = "" +
            "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
            "\t<soapenv:Header/>\n" +
            "\t<soapenv:Body>\n" +
            "\t\t<AddClientsToEnrollments>\n" +
            "\t\t\t<Request>\n" +
            "\t\t\t\t<SourceCredentials>\n" +
            "\t\t\t\t\t<SiteIDs>\n" +
            "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
            "\t\t\t\t\t</SiteIDs>\n" +
            "\t\t\t\t</SourceCredentials>\n" +
            "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
            "\t\t\t\t<Waitlist>{Waitlist}</Waitlist>\n" +
            "\t\t\t\t<ClassScheduleIDs>\n" +
            "\t\t\t\t\t<int>{ClassScheduleID}</int>\n" +
            "\t\t\t\t</ClassScheduleIDs>\n" +
            "\t\t\t\t<SendEmail>{sendEmail}</SendEmail>\n" +
            "{OptionalEnrollmentDateForward}" +
            "\t\t\t</Request>\n" +
            "\t\t</AddClientsToEnrollments>\n" +
            "\t</soapenv:Body>\n" +
            "</soapenv:Envelope>";

    /**
     * {AppointmentObject} receives the already resolved APPOINTMENT or NEW_APPOINTMENT fragment,
     * and {UpdateAction} tells the two cases apart.
     */
    private final static String ADD_OR_UPDATE_APPOINTMENTS = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
            "\t<soap:Body>\n" +
            "\t\t<AddOrUpdateAppointments xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
            "\t\t\t<Request>\n" +
            "\t\t\t\t<SourceCredentials>\n" +
            "\t\t\t\t\t<SiteIDs>\n" +
            "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
            "\t\t\t\t\t</SiteIDs>\n" +
            "\t\t\t\t</SourceCredentials>\n" +
            "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
            "\t\t\t\t<UpdateAction>{UpdateAction}</UpdateAction>\n" +
            "\t\t\t\t<SendEmail>{sendEmail}</SendEmail>\n" +
            "{AppointmentObject}" +
            "\t\t\t</Request>\n" +
            "\t\t</AddOrUpdateAppointments>\n" +
            "\t</soap:Body>\n" +
            "</soap:Envelope>";
    /**
     * {Client} sits between the Client tags and receives the element list from buildClientXml.
     * {AddOrUpdateAction} fills UpdateAction.
     */
    private final static String ADD_OR_UPDATE_CLIENTS = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
            "\t<soap:Body>\n" +
            "\t\t<AddOrUpdateClients xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
            "\t\t\t<Request>\n" +
            "\t\t\t\t<SourceCredentials>\n" +
            "\t\t\t\t\t<SiteIDs>\n" +
            "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
            "\t\t\t\t\t</SiteIDs>\n" +
            "\t\t\t\t</SourceCredentials>\n" +
            "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
            "\t\t\t\t<UpdateAction>{AddOrUpdateAction}</UpdateAction>\n" +
            "\t\t\t\t<Clients>\n" +
            "\t\t\t\t\t<Client>{Client}</Client>\n" +
            "\t\t\t\t</Clients>\n" +
            "\t\t\t</Request>\n" +
            "\t\t</AddOrUpdateClients>\n" +
            "\t</soap:Body>\n" +
            "</soap:Envelope>";

    /**
     * Wrapper whose {FunctionParam} slot the builders fill with String.replace. The slot holds
     * zero or more FUNCTION_PARAM blocks, or an empty string.
     */
    private final static String FUNCTION_PARAMS =
            "<FunctionParams>\n" +
                    "{FunctionParam}" +
                    "</FunctionParams>\n";

    /**
     * One function argument. buildFunctionParam fills its three placeholders in the order name,
     * value, type.
     */
    private final static String FUNCTION_PARAM =
            "<FunctionParam>\n" +
                    "\t<ParamName>{DataFunctionParamName}</ParamName>\n" +
                    "\t<ParamValue>{DataFunctionParamValue}</ParamValue>\n" +
                    "\t<ParamDataType>{DataFunctionParamDataType}</ParamDataType>\n" +
                    "</FunctionParam>\n";

    /**
     * Used by buildGetActiveSessionTimes. {OptionalLocationIDs} sits at column zero and disappears
     * when no location is set.
     */
    private final static String GET_ACTIVE_SERVICES = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
            "\t<soap:Body>\n" +
            "\t\t<GetActiveSessionTimes xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
            "\t\t\t<Request>\n" +
            "\t\t\t\t<SourceCredentials>\n" +
            "\t\t\t\t\t<SiteIDs>\n" +
            "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
            "\t\t\t\t\t</SiteIDs>\n" +
            "\t\t\t\t</SourceCredentials>\n" +
            "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
            "{OptionalLocationIDs}" +
            "\t\t\t\t<SessionTypeIDs><int>{SessionTypeIDs}</int></SessionTypeIDs>\n" +
            "\t\t\t\t<StartTime>{StartDateTime}</StartTime>\n" +
            "\t\t\t\t<EndTime>{EndDateTime}</EndTime>\n" +
            "\t\t\t</Request>\n" +
            "\t\t</GetActiveSessionTimes>\n" +
            "\t</soap:Body>\n" +
            "</soap:Envelope>\n";

    /**
     * Has two optional slots, {OptionalLocationIDs} and {OptionalStaffIDs}. Each is removed when
     * empty or unset.
     */
    private final static String GET_BOOKABLE_ITEMS = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
            "\t<soap:Body>\n" +
            "\t\t<GetBookableItems xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
            "\t    \t<Request>\n" +
            "\t\t\t\t<SourceCredentials>\n" +
            "\t\t\t\t\t<SiteIDs>\n" +
            "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
            "\t\t\t\t\t</SiteIDs>\n" +
            "\t\t\t\t</SourceCredentials>\n" +
            "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
            "{OptionalLocationIDs}" +
            "\t\t\t\t<SessionTypeIDs><int>{SessionTypeIDs}</int></SessionTypeIDs>\n" +
            "{OptionalStaffIDs}" +
            "\t\t\t\t<StartDate>{StartDateTime}</StartDate>\n" +
            "\t\t\t\t<EndDate>{EndDateTime}</EndDate>\n" +
            "\t    \t</Request>\n" +
            "\t\t</GetBookableItems>\n" +
            "   </soap:Body>\n" +
            "</soap:Envelope>\n";

    /**
     * Carries a single schedule id in ClassScheduleIDs and has no location slot.
     */
    private final static String GET_CLASS_SCHEDULES =
            "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t<soapenv:Header/>\n" +
                    "\t<soapenv:Body>\n" +
                    "\t\t<GetClassSchedules xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t\t\t<Request>\n" +
                    "\t\t\t\t<SourceCredentials>\n" +
                    "\t\t\t\t\t<SiteIDs>\n" +
                    "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
                    "\t\t\t\t\t</SiteIDs>\n" +
                    "\t\t\t\t</SourceCredentials>\n" +
                    "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                    "\t\t\t\t<StartDate>{StartDateTime}</StartDate>\n" +
                    "\t\t\t\t<EndDate>{EndDateTime}</EndDate>\n" +
                    "\t\t\t\t<ClassScheduleIDs><int>{ClassScheduleID}</int></ClassScheduleIDs>\n" +
                    "\t\t\t</Request>\n" +
                    "\t\t</GetClassSchedules>\n" +
                    "\t</soapenv:Body>\n" +
                    "</soapenv:Envelope>";

    /**
     * The four optional filter slots are concatenated on one line, each holding an empty string or
     * a complete element. The Fields element asking for Classes.Resource is fixed.
     */
    private final static String GET_CLASSES =
            "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "<soapenv:Header/>\n" +
                    "<soapenv:Body>\n" +
                    "\t<GetClasses>\n" +
                    "\t\t<Request>\n" +
                    "\t\t\t\t<SourceCredentials>\n" +
                    "\t\t\t\t\t<SiteIDs>\n" +
                    "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
                    "\t\t\t\t\t</SiteIDs>\n" +
                    "\t\t\t\t</SourceCredentials>\n" +
                    "{OptionalClassDescriptionsIDs}{OptionalLocationIDs}{OptionalClassID}{OptionalProgramIDS}" +
                    "\t\t\t<XMLDetail>{XmlDetail}</XMLDetail>\n" +
                    "\t\t\t<StartDateTime>{StartDateTime}</StartDateTime>\n" +
                    "\t\t\t<EndDateTime>{EndDateTime}</EndDateTime>\n" +
                    "\t\t\t<HideCanceledClasses>{HideCancel}</HideCanceledClasses>\n" +
                    "\t\t\t<Fields>" +
                    "\t\t\t\t<string>Classes.Resource</string>" +
                    "\t\t\t</Fields>" +
                    "\t\t</Request>\n" +
                    "\t</GetClasses>\n" +
                    "</soapenv:Body>\n" +
                    "</soapenv:Envelope>";

    /**
     * Only {SiteID} is a placeholder.
     */
    private final static String GET_CLIENT_ACCOUNT_BALANCES = "" +
            "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
            "\t<soapenv:Header/>\n" +
            "\t<soapenv:Body>\n" +
            "\t\t<GetClientAccountBalances xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
            "\t\t\t<Request>\n" +
            "\t\t\t\t<SourceCredentials>\n" +
            "\t\t\t\t\t<SiteIDs>\n" +
            "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
            "\t\t\t\t\t</SiteIDs>\n" +
            "\t\t\t\t</SourceCredentials>\n" +
            "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
            "\t\t\t</Request>\n" +
            "\t\t</GetClientAccountBalances>\n" +
            "\t</soapenv:Body>\n" +
            "</soapenv:Envelope>";

    /**
     * Only {SiteID} is a placeholder. Unlike most templates, it begins with an XML declaration.
     */
    private final static String GET_CLIENT_REFERRAL_TYPE = "" +
            "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
            "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
            "\t<soap:Body>\n" +
            "\t\t<GetClientReferralTypes xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
            "\t\t\t<Request>\n" +
            "\t\t\t\t<SourceCredentials>\n" +
            "\t\t\t\t\t<SiteIDs>\n" +
            "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
            "\t\t\t\t\t</SiteIDs>\n" +
            "\t\t\t\t</SourceCredentials>\n" +
            "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
            "\t\t\t</Request>\n" +
            "\t\t</GetClientReferralTypes>\n" +
            "\t</soap:Body>\n" +
            "</soap:Envelope>";

    /**
     * Has {SiteID} plus a start date and an end date.
     */
    private final static String GET_CLIENT_SCHEDULE =
            "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t<soapenv:Header/>\n" +
                    "\t<soapenv:Body>\n" +
                    "\t\t<GetClientSchedule xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t\t\t<Request>\n" +
                    "\t\t\t\t<SourceCredentials>\n" +
                    "\t\t\t\t\t<SiteIDs>\n" +
                    "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
                    "\t\t\t\t\t</SiteIDs>\n" +
                    "\t\t\t\t</SourceCredentials>\n" +
                    "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                    "\t\t\t\t<StartDate>{StartDateTime}</StartDate>\n" +
                    "\t\t\t\t<EndDate>{EndDateTime}</EndDate>\n" +
                    "\t\t\t</Request>\n" +
                    "\t\t</GetClientSchedule>\n" +
                    "\t</soapenv:Body>\n" +
                    "</soapenv:Envelope>";

    /**
     * A fixed Fields element asks for Client.Inactive, and {Clients.ClientCreditCard} may add a
     * second Fields element.
     */
    private final static String GET_CLIENTS =
            "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t<soapenv:Header/>\n" +
                    "\t<soapenv:Body>\n" +
                    "\t\t<GetClients xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t\t\t<Request>\n" +
                    "\t\t\t\t<SourceCredentials>\n" +
                    "\t\t\t\t\t<SiteIDs>\n" +
                    "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
                    "\t\t\t\t\t</SiteIDs>\n" +
                    "\t\t\t\t</SourceCredentials>\n" +
                    "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                    "\t\t\t\t<Fields><string>Client.Inactive</string></Fields>\n" +
                    "{Clients.ClientCreditCard}" +
                    "\t\t\t</Request>\n" +
                    "\t\t</GetClients>\n" +
                    "\t</soapenv:Body>\n" +
                    "</soapenv:Envelope>";

    /**
     * Has a location list slot, and a program id slot after the date range.
     */
    private final static String GET_ENROLLMENTS =
            "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                    "\t<soapenv:Header/>\n" +
                    "\t<soapenv:Body>\n" +
                    "\t\t<GetEnrollments xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t\t\t<Request>\n" +
                    "\t\t\t\t<SourceCredentials>\n" +
                    "\t\t\t\t\t<SiteIDs>\n" +
                    "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
                    "\t\t\t\t\t</SiteIDs>\n" +
                    "\t\t\t\t</SourceCredentials>\n" +
                    "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                    "{OptionalLocationIDs}" +
                    "\t\t\t\t<StartDate>{StartDateTime}</StartDate>\n" +
                    "\t\t\t\t<EndDate>{EndDateTime}</EndDate>\n" +
                    "{OptionalProgramIDS}" +
                    "\t\t\t</Request>\n" +
                    "\t\t</GetEnrollments>\n" +
                    "\t</soapenv:Body>\n" +
                    "</soapenv:Envelope>";

    /**
     * Only {SiteID} is a placeholder.
     */
    private final static String GET_LOCATIONS =
            "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t<soapenv:Header/>\n" +
                    "\t<soapenv:Body>\n" +
                    "\t\t<GetLocations xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t\t\t<Request>\n" +
                    "\t\t\t\t<SourceCredentials>\n" +
                    "\t\t\t\t\t<SiteIDs>\n" +
                    "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
                    "\t\t\t\t\t</SiteIDs>\n" +
                    "\t\t\t\t</SourceCredentials>\n" +
                    "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                    "\t\t\t</Request>\n" +
                    "\t\t</GetLocations>\n" +
                    "\t</soapenv:Body>\n" +
                    "</soapenv:Envelope>";

    /**
     * Has {SortDescending} and a start date. There is no end date slot and no location slot.
     */
    private final static String GET_CLIENT_PURCHASES =
            "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t<soapenv:Header/>\n" +
                    "\t<soapenv:Body>\n" +
                    "\t\t<GetClientPurchases xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t\t\t<Request>\n" +
                    "\t\t\t\t<SourceCredentials>\n" +
                    "\t\t\t\t\t<SiteIDs>\n" +
                    "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
                    "\t\t\t\t\t</SiteIDs>\n" +
                    "\t\t\t\t</SourceCredentials>\n" +
                    "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                    "\t\t\t\t<SortDescending>{SortDescending}</SortDescending>\n" +
                    "\t\t\t\t<StartDate>{StartDateTime}</StartDate>\n" +
                    "\t\t\t</Request>\n" +
                    "\t\t</GetClientPurchases>\n" +
                    "\t</soapenv:Body>\n" +
                    "</soapenv:Envelope>";

    /**
     * Only {SiteID} is a placeholder, with an XML declaration first.
     */
    private final static String GET_REQUIRED_FIELDS = "" +
            "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
            "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
            "\t<soap:Body>\n" +
            "\t\t<GetRequiredClientFields xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
            "\t\t\t<Request>\n" +
            "\t\t\t\t<SourceCredentials>\n" +
            "\t\t\t\t\t<SiteIDs>\n" +
            "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
            "\t\t\t\t\t</SiteIDs>\n" +
            "\t\t\t\t</SourceCredentials>\n" +
            "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
            "\t\t\t</Request>\n" +
            "\t\t</GetRequiredClientFields>\n" +
            "\t</soap:Body>\n" +
            "</soap:Envelope>";
    /**
     * Takes one optional LocationID element through {OptionalLocationID}, singular, unlike the
     * LocationIDs list that other templates take.
     */
    private final static String GET_RESOURCES = "" +
            "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
            "\t<soap:Body>\n" +
            "\t\t<GetResources xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
            "\t\t<Request>\n" +
            "\t\t\t\t<SourceCredentials>\n" +
            "\t\t\t\t\t<SiteIDs>\n" +
            "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
            "\t\t\t\t\t</SiteIDs>\n" +
            "\t\t\t\t</SourceCredentials>\n" +
            "\t\t\t<XMLDetail>Full</XMLDetail>\n" +
            "\t\t\t<SessionTypeIDs><int>{SessionTypeIDs}</int></SessionTypeIDs>\n" +
            "\t\t\t<StartDateTime>{StartDateTime}</StartDateTime>\n" +
            "\t\t\t<EndDateTime>{EndDateTime}</EndDateTime>\n" +
            "\t\t\t{OptionalLocationID}" +
            "\t\t</Request>\n" +
            "\t\t</GetResources>\n" +
            "\t</soap:Body>\n" +
            "</soap:Envelope>";

    /**
     * SellOnline is fixed to true. The three optional slots for booking options, program ids and
     * staff id are concatenated on one line.
     */
    private final static String GET_SERVICES = "" +
            "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
            "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
            "\t<soap:Body>\n" +
            "\t\t<GetServices xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
            "\t\t\t<Request>\n" +
            "\t\t\t\t<SourceCredentials>\n" +
            "\t\t\t\t\t<SiteIDs>\n" +
            "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
            "\t\t\t\t\t</SiteIDs>\n" +
            "\t\t\t\t</SourceCredentials>\n" +
            "{OptionalLocationID}" +
            "\t\t\t\t<SellOnline>true</SellOnline>\n" +
            "\t\t\t\t<HideRelatedPrograms>{HideRelatedPrograms}</HideRelatedPrograms>\n" +
            "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
            "{OptionalBookingOptions}{OptionalProgramIDS}{OptionalStaffID}" +
            "\t\t\t</Request>\n" +
            "\t\t</GetServices>\n" +
            "\t</soap:Body>\n" +
            "</soap:Envelope>";

    /**
     * {StaffFilters} receives the whole Filters element, and {OptionalLocationID} receives one
     * LocationID element.
     */
    private final static String GET_STAFF = "" +
            "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
            "\t<soapenv:Header/>\n" +
            "\t<soapenv:Body>\n" +
            "\t\t<GetStaff xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
            "\t\t\t<Request>\n" +
            "\t\t\t\t<SourceCredentials>\n" +
            "\t\t\t\t\t<SiteIDs>\n" +
            "\t\t\t\t\t\t<int>{SiteID}</int>\n" +
            "\t\t\t\t\t</SiteIDs>\n" +
            "\t\t\t\t</SourceCredentials>\n" +
            "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
            "{StaffFilters}" +
            "{OptionalLocationID}" +
            "\t\t\t\t<StartDateTime>{StartDateTime}</StartDateTime>\n" +
            "\t\t\t</Request>\n" +
            "\t\t</GetStaff>\n" +
            "\t</soapenv:Body>\n" +
            "</soapenv:Envelope>";

    /**
     * Must equal the inner line of FILTERS character for character, because buildGetStaff searches
     * FILTERS for this exact text.
     */
    private static final String STAFF_FILTER =
            "<StaffFilter>{StaffFilter}</StaffFilter>\n";

    /**
     * Holds one copy of STAFF_FILTER so that buildGetStaff can replace it with the filter list.
     */
    private final static String FILTERS =
            "<Filters>\n" +
                    "<StaffFilter>{StaffFilter}</StaffFilter>\n" +
                    "</Filters>\n";

    /**
     * Wrapper for the STAFF entries built in buildGetBookableItems.
     */
    private static final String STAFF_RESTRICTIONS =
            "<StaffIDs>{StaffIDs}</StaffIDs>\n";

    /**
     * One staff id as a long element, with a newline on each side of the id.
     */
    private static final String STAFF =
            "<long>\n" +
                    "{StaffID}\n" +
                    "</long>\n";

    /**
     * Sent only with new bookings that have a resource id.
     */
    private static final String RESOURCE =
            "<Resources><Resource><ID>{ResourceID}</ID></Resource></Resources>\n";

    /**
     * Fragment for an existing appointment, carrying its id and the action name.
     */
    private static final String APPOINTMENT =
            "\t\t\t<Appointments>\n" +
                    "\t\t\t\t<Appointment>\n" +
                    "\t\t\t\t\t<ID>{AppointmentID}</ID>\n" +
                    "\t\t\t\t\t<Execute>{ExecuteCommand}</Execute>\n" +
                    "\t\t\t\t</Appointment>\n" +
                    "\t\t\t</Appointments>\n";

    /**
     * Fragment for a new booking. {OptionalResourceID} becomes either RESOURCE or an empty string.
     */
    private static final String NEW_APPOINTMENT =
            "\t\t\t<Appointments>\n" +
                    "\t\t\t\t<Appointment>\n" +
                    "\t\t\t\t\t<StartDateTime>{StartDateTime}</StartDateTime>\n" +
                    "\t\t\t\t\t<Location><ID>{LocationID}</ID></Location>\n" +
                    "\t\t\t\t\t<Staff><ID>{StaffID}</ID></Staff>\n" +
                    "\t\t\t\t\t<SessionType><ID>{SessionTypeIDs}</ID></SessionType>\n" +
                    "\t\t\t\t\t<Notes>{AppointmentNote}</Notes>\n" +
                    "\t\t\t\t\t{OptionalResourceID}" +
                    "\t\t\t\t</Appointment>\n" +
                    "\t\t\t</Appointments>\n";

    /**
     * Creates its only instance on the first getInstance call and returns that same instance
     * afterwards. The private constructor keeps code outside SoapRequestBuilder from making more.
     */
    public static class Singleton {
        private static Singleton instance;

        public static Singleton getInstance() {
            if (instance == null) {
                instance = new Singleton();
            }

            return instance;
        }

        private Singleton() {
        }
    }

    public static class EmptyRequest {
    }

    /**
     * Arguments for buildGetServices. Class id, appointment and schedule id are each optional, and
     * the builder keeps only the last one set, in that order.
     */
    public static class ServicesRequest {
        private final Integer classId;
        private final String[] programIds;
        private final Appointment appointment;
        /**
         * Zero or below means no schedule.
         */
        private final int scheduleId;

        public ServicesRequest(Integer classId, String[] programIds, Appointment appointment, int scheduleId) {
            this.classId = classId;
            this.programIds = programIds;
            this.appointment = appointment;
            this.scheduleId = scheduleId;
        }

        public Appointment getAppointment() {
            return appointment;
        }

        public Integer getClassId() {
            return classId;
        }

        public int getScheduleId() {
            return scheduleId;
        }

        public String[] getProgramIds() {
            return programIds;
        }
    }

    /**
     * Holds session type ids as one comma-separated string. The no-argument constructor leaves it
     * null, which makes buildGetSessionTypesFiltered send no parameters.
     */
    public static class SessionTypesRequest {

        private String sessionTypeIds;

        public SessionTypesRequest(String sessionTypeIds) {
            this.sessionTypeIds = sessionTypeIds;
        }

        public SessionTypesRequest() {
        }

        public String getSessionTypeIds() {
            return sessionTypeIds;
        }
    }

    /**
     * Serves two shapes of request, picked by constructor. One acts on an existing appointment,
     * with only the id, action, site and email flag set. The other books a new appointment, with
     * the action null and the booking fields set.
     */
    public static class AppointmentRequest {
        private final AppointmentAction action;
        private Integer appointmentId;
        private Date startDateTime;
        private Long staffId;
        private Integer sessionTypeId;
        private String notes;
        private Integer resourceId;
        private final boolean sendEmail;
        /**
         * When non-null and non-zero, replaces the program's site in buildAddOrUpdateAppointments.
         */
        private final Long siteId;
        private Integer locationId;

        /**
         * lateCancel selects latecancel over cancel. It is unboxed, so null throws. The booking
         * fields stay null, and the builder does not read them on this path.
         */
        public AppointmentRequest(Integer appointmentId, Long siteId, Boolean lateCancel, boolean sendEmail) {
            this.appointmentId = appointmentId;
            this.action = lateCancel ? AppointmentAction.latecancel : AppointmentAction.cancel;
            this.sendEmail = sendEmail;
            this.siteId = siteId;
        }

        public Integer getAppointmentId() {
            return appointmentId;
        }

        /**
         * Leaving the action null is what makes buildAddOrUpdateAppointments send AddNew. Every
         * field except resourceId and siteId must be non-null for that builder.
         */
        public AppointmentRequest(Integer locationId, Long siteId, Long staffId, Integer resourceId, Integer sessionTypeId, Date startDateTime, String notes, boolean sendEmail) {
            this.startDateTime = startDateTime;
            this.staffId = staffId;
            this.sessionTypeId = sessionTypeId;
            this.notes = notes;
            this.resourceId = resourceId;
            this.action = null;
            this.sendEmail = sendEmail;
            this.locationId = locationId;
            this.siteId = siteId;
        }

        public AppointmentAction getAction() {
            return action;
        }

        public Integer getLocationId() {
            return locationId;
        }

        public String getNotes() {
            return notes;
        }

        public Integer getResourceId() {
            return resourceId;
        }

        public Integer getSessionTypeId() {
            return sessionTypeId;
        }

        public Long getSiteId() {
            return siteId;
        }

        public Long getStaffId() {
            return staffId;
        }

        public Date getStartDateTime() {
            return startDateTime;
        }

        public boolean getSendEmail() {
            return sendEmail;
        }

        /**
         * Constant names are sent as the Execute text through toString, so renaming one changes
         * what the server receives. This class's constructors assign only cancel and latecancel.
         */
        public enum AppointmentAction {
            confirm,
            unconfirm,
            arrive,
            unarrive,
            cancel,
            latecancel,
            complete,
        }
    }

    /**
     * Arguments for buildGetResources. All three must be non-null for the builder.
     */
    public static class ResourceRequest {
        private final Date startDate;
        private final Date endDate;
        private final Integer sessionTypeId;

        public ResourceRequest(Date startDate, Date endDate, Integer sessionTypeId) {
            this.startDate = startDate;
            this.endDate = endDate;
            this.sessionTypeId = sessionTypeId;
        }

        public Date getEndDate() {
            return endDate;
        }

        public Integer getSessionTypeId() {
            return sessionTypeId;
        }

        public Date getStartDate() {
            return startDate;
        }
    }

    /**
     * Arguments for buildGetActiveSessionTimes, which formats both instants with their time of
     * day.
     */
    public static class SessionTimesRequest {
        private final Date startDateTime;
        private final Integer sessionTypeId;
        private final Date endDateTime;

        public SessionTimesRequest(Integer sessionTypeId, Date startDateTime, Date endDateTime) {
            this.sessionTypeId = sessionTypeId;
            this.startDateTime = startDateTime;
            this.endDateTime = endDateTime;
        }

        public Date getStartDateTime() {
            return startDateTime;
        }

        public Integer getSessionTypeId() {
            return sessionTypeId;
        }

        public Date getEndDateTime() {
            return endDateTime;
        }
    }

    public static class StaffRequest {
        private Date startDate;
        private String[] staffFilters;

        public StaffRequest(Date startDate, String[] staffFilters) {
            this.startDate = startDate;
            // A null array is left as null, so no Filters element is sent. An empty array becomes
            // a one-element array.
            if (staffFilters != null) {
                // the StaffViewable filter is always appended to the given filters
                String[] newArray = new String[staffFilters.length + 1];
                // Copies into a new array one slot longer, so the caller's array is not modified.
                // For example, {"A","B"} becomes {"A","B","StaffViewable"}.
                System.arraycopy(staffFilters, 0, newArray, 0, staffFilters.length);
                newArray[newArray.length - 1] = "StaffViewable";
                this.staffFilters = newArray;
            }
        }

        public String[] getStaffFilters() {
            return staffFilters;
        }

        public Date getStartDate() {
            return startDate;
        }
    }

    /**
     * Date range for buildGetClientSchedule. Both dates must be non-null.
     */
    public static class ClientScheduleRequest {
        private final Date startDate;
        private final Date endDate;

        public ClientScheduleRequest(Date startDate, Date endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
        }

        public Date getStartDate() {
            return startDate;
        }

        public Date getEndDate() {
            return endDate;
        }
    }

    /**
     * Arguments for buildGetClassSchedules. All three must be non-null.
     */
    public static class ClassScheduleRequest {
        private final Integer classScheduleId;
        private final Date startDate;
        private final Date endDate;

        public ClassScheduleRequest(Integer classScheduleId, Date startDate, Date endDate) {
            this.classScheduleId = classScheduleId;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        public Integer getClassScheduleId() {
            return classScheduleId;
        }

        public Date getStartDate() {
            return startDate;
        }

        public Date getEndDate() {
            return endDate;
        }
    }

    /**
     * Arguments for buildGetClientPurchases. That builder reads siteId and sortDescending straight
     * from the private fields, and siteId is its only source for the site.
     */
    public static class ClientPurchasesRequest {
        private final String siteId;
        private final boolean sortDescending;
        private Date startDate;

        public ClientPurchasesRequest(String siteId, Date startDate, Date endDate, boolean sortDescending) {
            this.siteId = siteId;
            this.startDate = startDate;
            this.sortDescending = sortDescending;
        }

        public Date getStartDate() {
            return startDate;
        }
    }

    /**
     * Arguments for buildGetClients. A null siteId falls back to the program's site.
     */
    public static class ClientsRequest {
        private final boolean includeCreditCard;
        private final String siteId;

        public ClientsRequest(boolean includeCreditCard, String siteId) {
            this.includeCreditCard = includeCreditCard;
            this.siteId = siteId;
        }

        public String getSiteId() {
            return siteId;
        }

        public boolean getIncludeCreditCard() {
            return includeCreditCard;
        }
    }

    /**
     * Arguments for buildAddClientsToClasses. The waitlist must be non-null there.
     */
    public static class ClassEnrollmentRequest {
        private final Integer[] classIds;
        private final Boolean waitlist;
        private final boolean sendEmail;

        public ClassEnrollmentRequest(Integer[] classId, Boolean waitlist, boolean sendEmail) {
            this.classIds = classId;
            this.waitlist = waitlist;
            this.sendEmail = sendEmail;
        }

        public Integer[] getClassIds() {
            return classIds;
        }

        public Boolean getWaitlist() {
            return waitlist;
        }

        public boolean getSendEmail() {
            return sendEmail;
        }
    }

    /**
     * Arguments for buildGetBookableItems. A null staff list means no staff restriction.
     */
    public static class BookableItemsRequest {
        private final Integer sessionTypeId;
        private final List<Staff> staffs;
        private final Date startDate;
        private final Date endDate;

        public BookableItemsRequest(Integer sessionTypeId, List<Staff> staffs, Date startDate, Date endDate) {
            this.sessionTypeId = sessionTypeId;
            this.staffs = staffs;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        public Date getStartDate() {
            return startDate;
        }

        public Integer getSessionTypeId() {
            return sessionTypeId;
        }

        /**
         * Builds a new list of ids on each call, one per Staff in the same order. Null staffs
         * gives null, which the builder reads as no restriction; an empty list gives an empty
         * list.
         */
        public List<Long> getStaffIds() {
            if (staffs == null) {
                return null;
            }
            List<Long> staffIds = new ArrayList<Long>();
            for (Staff staff : staffs) {
                staffIds.add(staff.getId());
            }
            return staffIds;
        }

        public Date getEndDate() {
            return endDate;
        }
    }

    /**
     * Arguments for buildAddClientsToEnrollments. Only enrollDateForward may be null.
     */
    public static class EnrollmentRequest {
        private final Integer classScheduleId;
        private final Boolean waitlist;
        private final Date enrollDateForward;
        private final boolean sendEmail;

        public EnrollmentRequest(Integer classScheduleId, Date enrollDateForward, Boolean waitlist, boolean sendEmail) {
            this.classScheduleId = classScheduleId;
            this.waitlist = waitlist;
            this.enrollDateForward = enrollDateForward;
            this.sendEmail = sendEmail;
        }

        public Integer getClassScheduleId() {
            return classScheduleId;
        }

        public Date getEnrollDateForward() {
            return enrollDateForward;
        }

        public Boolean getWaitlist() {
            return waitlist;
        }

        public boolean getSendEmail() {
            return sendEmail;
        }
    }

    public static class ClientServicesRequest {
        private final String clientRssId;

        public ClientServicesRequest(String clientRssId) {
            this.clientRssId = clientRssId;
        }
    }

    /**
     * Arguments for buildGetClasses. programIds is one comma-separated string.
     */
    public static class ClassesRequest {
        private final Integer classDescriptionId;
        private final Integer classId;
        private final boolean withLocation;
        private final Date startDate;
        private final Date endDate;
        private final String programIds;
        private final boolean hideCanceled;

        /**
         * Shorthand with no class id, no program filter and the location filter on.
         */
        public ClassesRequest(Integer classDescriptionId, Date startDate, Date endDate, boolean hideCanceled) {
            this(classDescriptionId, null, true, startDate, endDate, null, hideCanceled);
        }

        public Integer getClassDescriptionId() {
            return classDescriptionId;
        }

        public Integer getClassId() {
            return classId;
        }

        public Date getEndDate() {
            return endDate;
        }

        public String getProgramIds() {
            return programIds;
        }

        public Date getStartDate() {
            return startDate;
        }

        public boolean getHideCanceled() {
            return hideCanceled;
        }

        public boolean getWithLocation() {
            return withLocation;
        }

        public ClassesRequest(Integer classDescriptionId, Integer classId, boolean withLocation, Date startDate, Date endDate, String programIds, boolean hideCanceled) {
            this.classDescriptionId = classDescriptionId;
            this.classId = classId;
            this.withLocation = withLocation;
            this.startDate = startDate;
            this.endDate = endDate;
            this.programIds = programIds;
            this.hideCanceled = hideCanceled;
        }
    }

    /**
     * Arguments for buildGetEnrollments. The end date is derived from startDate, and programIds is
     * comma-separated.
     */
    public static class EnrollmentsRequest {
        private final Date startDate;
        private final String programIds;

        public EnrollmentsRequest(Date startDate, String programIds) {
            this.startDate = startDate;
            this.programIds = programIds;
        }

        public Date getStartDate() {
            return startDate;
        }

        public String getProgramIds() {
            return programIds;
        }
    }

    /**
     * Pairs an optional current client with the fields to send. buildClientXml copies extraFields
     * before dropping entries that already equal the client's values, so this map is not changed.
     * extraFields must be non-null.
     */
    public static class ClientUpdateRequest {
        private final Client client;
        private final Map<String, String> extraFields;

        public ClientUpdateRequest(Client client, Map<String, String> extraFields) {
            this.client = client;
            this.extraFields = extraFields;
        }

        public Map<String, String> getExtraFields() {
            return extraFields;
        }
    }
}
