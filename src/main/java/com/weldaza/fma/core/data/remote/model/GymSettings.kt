/*
 * Holds a gym's app settings as Gson reads them from a remote JSON payload, with each property
 * bound to its snake_case key by @SerializedName. Most flags are declared Boolean but go through
 * StringToBooleanAdapter, while counts such as days ahead, check-in radius and description lines
 * are read as plain Int without an adapter. The class does no parsing or validation of its own
 * beyond two derived members. isAbsentOverrideDisabled turns a nullable flag into a plain Boolean.
 * serviceCategoriesIdsFilter turns the raw filter string into an array. The class implements
 * Serializable, so each of its property types must be serializable as well.
 */
package com.weldaza.fma.core.data.remote.model

import com.weldaza.fma.core.data.remote.model.gsonadapter.StringToBooleanAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Nearly every property is nullable, so a key missing from the payload reads as null rather than a
 * default value, and each reader decides how to treat it. isAbsentOverrideDisabled, for example,
 * treats both null and false as false. Only absentOverrideDisabled has a default, so code that
 * builds this class directly must supply every other argument. Being a data class, equals,
 * hashCode and copy cover all constructor properties. Two instances with the same flags but
 * different raw strings, such as "1,2" and "1,2,", are therefore unequal even when their derived
 * filters match. mboTabsDenyListString stays a raw String and is never split here.
 */
@Suppress("EmptyClassBlock", "DefaultLocale")
data class GymSettings(
    @SerializedName("feedback_email")
    val feedbackEmail: String?,
    @SerializedName("service_categories_ids_filter")
    val serviceCategoriesIdsFilterString: String?,
    @SerializedName("mbo_tabs_blacklist")
    val mboTabsDenyListString: String?,
    @SerializedName("instructor_name")
    @JsonAdapter(StringToBooleanAdapter::class)
    val instructorNameAvailable: Boolean?,
    @SerializedName("spaces_available")
    @JsonAdapter(StringToBooleanAdapter::class)
    val spaceInClassAvailable: Boolean?,
    @SerializedName("class_lenght")
    @JsonAdapter(StringToBooleanAdapter::class)
    val classDurationAvailable: Boolean?,
    @SerializedName("allow_mobile_signup")
    @JsonAdapter(StringToBooleanAdapter::class)
    val allowMobileSignUp: Boolean?,
    @SerializedName("recurring_reservation")
    @JsonAdapter(StringToBooleanAdapter::class)
    val recurringReservations: Boolean?,
    @SerializedName("barcode_type")
    val barcodeType: String?,
    @SerializedName("android_enabled")
    @JsonAdapter(StringToBooleanAdapter::class)
    val androidEnabled: Boolean?,
    @SerializedName("get_services_sort_order")
    val getServicesSortOrder: String?,
    @SerializedName("enable_workshops")
    @JsonAdapter(StringToBooleanAdapter::class)
    val enableWorkshops: Boolean?,
    @SerializedName("enable_appointments")
    @JsonAdapter(StringToBooleanAdapter::class)
    val enableAppointments: Boolean?,
    @SerializedName("enable_classes")
    @JsonAdapter(StringToBooleanAdapter::class)
    val enableClasses: Boolean?,
    @SerializedName("enable_my_info_appointments")
    @JsonAdapter(StringToBooleanAdapter::class)
    val enableMyInfoAppointments: Boolean?,
    @SerializedName("group_appointments_programs")
    @JsonAdapter(StringToBooleanAdapter::class)
    val groupAppointmentsPrograms: Boolean?,
    @SerializedName("sort_appointments_by_date")
    @JsonAdapter(StringToBooleanAdapter::class)
    val sortAppointmentsByDate: Boolean?,
    @SerializedName("enable_buy_services_tab")
    @JsonAdapter(StringToBooleanAdapter::class)
    val enableBuyServicesTab: Boolean?,
    @SerializedName("enable_whatshot_tab")
    @JsonAdapter(StringToBooleanAdapter::class)
    val enableWhatsHotTab: Boolean?,
    @SerializedName("force_web_payments")
    @JsonAdapter(StringToBooleanAdapter::class)
    val forceWebPayments: Boolean?,
    @SerializedName("hide_user_photo")
    @JsonAdapter(StringToBooleanAdapter::class)
    val hideUserPhoto: Boolean?,
    @SerializedName("hide_id_card")
    @JsonAdapter(StringToBooleanAdapter::class)
    val hideIdCard: Boolean?,
    @SerializedName("allow_edit_profile")
    @JsonAdapter(StringToBooleanAdapter::class)
    val allowEditProfile: Boolean?,
    @SerializedName("hide_my_purchases")
    @JsonAdapter(StringToBooleanAdapter::class)
    val hideMyPurchases: Boolean?,
    @SerializedName("hide_my_waitlists")
    @JsonAdapter(StringToBooleanAdapter::class)
    val hideMyWaitlists: Boolean?,
    @SerializedName("hide_my_account")
    @JsonAdapter(StringToBooleanAdapter::class)
    val hideMyAccount: Boolean?,
    @SerializedName("hide_my_attendance")
    @JsonAdapter(StringToBooleanAdapter::class)
    val hideMyAttendance: Boolean?,
    @SerializedName("enable_create_account")
    @JsonAdapter(StringToBooleanAdapter::class)
    val enableCreateAccount: Boolean?,
    @SerializedName("appointments_description_lines")
    val appointmentsDescriptionLines: Int?,
    @SerializedName("show_workshops_in_classes_tab")
    @JsonAdapter(StringToBooleanAdapter::class)
    val showWorkshopsInClassesTab: Boolean?,
    @SerializedName("allow_workshops_sign_up")
    @JsonAdapter(StringToBooleanAdapter::class)
    val allowWorkshopsSignUp: Boolean?,
    @SerializedName("perkville_enabled")
    @JsonAdapter(StringToBooleanAdapter::class)
    val perkvilleEnabled: Boolean?,
    @SerializedName("send_location_id_on_checkout")
    @JsonAdapter(StringToBooleanAdapter::class)
    val sendLocationIdOnCheckout: Boolean?,
    @SerializedName("disable_cc_payments")
    @JsonAdapter(StringToBooleanAdapter::class)
    val disableCCPayments: Boolean?,
    @SerializedName("disable_gps_signin")
    @JsonAdapter(StringToBooleanAdapter::class)
    val disableGpsSignIn: Boolean,
    @SerializedName("show_quick_picker")
    @JsonAdapter(StringToBooleanAdapter::class)
    val showQuickPicker: Boolean?,
    @SerializedName("hide_map")
    @JsonAdapter(StringToBooleanAdapter::class)
    val hideMap: Boolean?,
    @SerializedName("appointments_days_ahead")
    val appointmentsDaysAhead: Int?,
    @SerializedName("hide_waitlist_confirm_info")
    @JsonAdapter(StringToBooleanAdapter::class)
    val hideWaitListConfirmInfo: Boolean?,
    @SerializedName("hide_login")
    @JsonAdapter(StringToBooleanAdapter::class)
    val hideLogin: Boolean?,
    @SerializedName("hide_facebook_login")
    @JsonAdapter(StringToBooleanAdapter::class)
    val hideFacebookLogin: Boolean?,
    @SerializedName("allow_appointment_signup")
    @JsonAdapter(StringToBooleanAdapter::class)
    val allowAppointmentsSignUp: Boolean?,
    @SerializedName("disable_mbo_tabs_classes")
    @JsonAdapter(StringToBooleanAdapter::class)
    val disableMboTabsClasses: Boolean?,
    @SerializedName("disable_mbo_tabs_appointments")
    @JsonAdapter(StringToBooleanAdapter::class)
    val disableMboTabsAppointments: Boolean?,
    @SerializedName("disable_mbo_tabs_workshops")
    @JsonAdapter(StringToBooleanAdapter::class)
    val disableMboTabsWorkshops: Boolean?,
    @SerializedName("classes_days_ahead")
    val classesDaysAhead: Int?,
    @SerializedName("disable_mbo_tab_management")
    @JsonAdapter(StringToBooleanAdapter::class)
    val disableMboTabsManagement: Boolean?,
    @SerializedName("hide_schedule_filter")
    @JsonAdapter(StringToBooleanAdapter::class)
    val hideScheduleFilter: Boolean?,
    @SerializedName("enable_live_edit")
    @JsonAdapter(StringToBooleanAdapter::class)
    val enableLiveEdit: Boolean?,
    @SerializedName("default_screen")
    val defaultScreen: String?,
    @SerializedName("hide_canceled_classes")
    @JsonAdapter(StringToBooleanAdapter::class)
    val hideCanceledClasses: Boolean?,
    @SerializedName("hide_class_room_information")
    @JsonAdapter(StringToBooleanAdapter::class)
    val hideClassRoomInformation: Boolean?,
    @SerializedName("hide_appointment_length")
    @JsonAdapter(StringToBooleanAdapter::class)
    val hideAppointmentLength: Boolean?,
    @SerializedName("self_checkin_radius")
    val selfCheckInRadius: Int?,
    @SerializedName("self_checkin_alarm_min")
    val selfCheckInAlarmMin: Int?,
    @SerializedName("disable_forgot_password")
    @JsonAdapter(StringToBooleanAdapter::class)
    val disableForgotPassword: Boolean?,
    @SerializedName("hide_membership_profile_info")
    @JsonAdapter(StringToBooleanAdapter::class)
    val hideMembershipProfileInfo: Boolean?,
    @SerializedName("disable_add_to_calendar")
    @JsonAdapter(StringToBooleanAdapter::class)
    val disableAddToCalendar: Boolean?,
    @SerializedName("show_class_type_in_detail")
    @JsonAdapter(StringToBooleanAdapter::class)
    val showClassTypeInDetail: Boolean?,
    @SerializedName("disable_reviews_tab")
    @JsonAdapter(StringToBooleanAdapter::class)
    val disableReviewsTab: Boolean?,
    @SerializedName("disable_absent_override")
    @JsonAdapter(StringToBooleanAdapter::class)
    val absentOverrideDisabled: Boolean? = null
) : Serializable {
    // Whether the studio turned off booking members into classes they were marked absent from.
    fun isAbsentOverrideDisabled(): Boolean = absentOverrideDisabled == true

    // Non-empty ids from the comma-separated filter string, or null when the string is absent.
    val serviceCategoriesIdsFilter: Array<String>?
        get() {
            // The getter has no backing field, so it splits the string again on every access and
            // returns a new array each time. Callers that read it in a loop should keep one copy
            // instead of calling it repeatedly. The null check also lets the compiler smart-cast
            // serviceCategoriesIdsFilterString to a non-null String inside this branch.
            return if (serviceCategoriesIdsFilterString != null) {
                // Splitting on "," keeps empty pieces from leading, trailing or doubled commas,
                // and the filter then drops them. For example, ",12,,34," splits into ["", "12",
                // "", "34", ""] and filters down to ["12", "34"]. Whitespace is not trimmed, so
                // "12, 34" gives ["12", " 34"]. An empty string splits into [""] and then yields
                // an empty array, not null.
                serviceCategoriesIdsFilterString.split(",")
                    .filter { it.isNotEmpty() }
                    .toTypedArray()
            } else {
                // Returning null only when the string itself is null keeps two cases apart for
                // callers. An absent key gives null, while a key that is present but holds only
                // commas or nothing gives an empty array.
                null
            }
        }

}
