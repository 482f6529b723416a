/*
 * Flattens domain gym settings into a cache entity for storage. Most fields are copied unchanged.
 * The two id collections are joined into comma-separated strings and the sort order enum is stored
 * by its name, so the entity holds only scalar values.
 */
package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.data.cache.entity.GymSettingsEntity
import com.weldaza.fma.domain.model.GymSettings

/**
 * This is a field-by-field copy with two conversions. classTypeIds and locationIds are joined with
 * commas and no spaces, so elements 3, 7 and 12 become "3,7,12", and an empty collection becomes
 * an empty string. Reading these columns back into lists means splitting on commas. sortOrder is
 * written using its enum constant name, so renaming a constant changes the stored text and it may
 * no longer match rows written earlier.
 */
fun GymSettings.toCache(): GymSettingsEntity {
    return GymSettingsEntity(
        allowAppointmentsSignUp = allowAppointmentsSignUp,
        allowEditProfile = allowEditProfile,
        allowWorkshopsSignUp = allowWorkshopsSignUp,
        androidEnabled = androidEnabled,
        appointmentsDaysAhead = appointmentsDaysAhead,
        appointmentsDescriptionLines = appointmentsDescriptionLines,
        barcodeType = barcodeType,
        classDurationAvailable = classDurationAvailable,

        disableAddToCalendar = disableAddToCalendar,
        disableCCPayments = disableCCPayments,

        disableGpsSignIn = disableGpsSignIn,
        disableMboTabsAppointments = disableMboTabsAppointments,

        disableMboTabsClasses = disableMboTabsClasses,
        disableMboTabsManagement = disableMboTabsManagement,

        disableMboTabsWorkshops = disableMboTabsWorkshops,
        disableReviewsTab = disableReviewsTab,

        enableAppointments = enableAppointments,
        enableBuyServicesTab = enableBuyServicesTab,
        enableClasses = enableClasses,
        enableCreateAccount = enableCreateAccount,
        enableLiveEdit = enableLiveEdit,
        enableWhatsHotTab = enableWhatsHotTab,
        enableWorkshops = enableWorkshops,

        feedbackEmail = feedbackEmail,
        servicesSortOrder = servicesSortOrder,
        groupAppointmentsPrograms = groupAppointmentsPrograms,

        hideClassRoomInformation = hideClassRoomInformation,

        // ===== lists =====
        classTypeIds = classTypeIds.joinToString(","),
        locationIds = locationIds.joinToString(","),

        // ===== other =====
        hideScheduleFilter = hideScheduleFilter,
        hideUserPhoto = hideUserPhoto,
        instructorNameAvailable = instructorNameAvailable,
        mboTabsDenyListString = mboTabsDenyListString,
        perkvilleEnabled = perkvilleEnabled,
        recurringReservations = recurringReservations,
        selfCheckInAlarmMin = selfCheckInAlarmMin,
        selfCheckInRadius = selfCheckInRadius,
        serviceCategoriesIdsFilter = serviceCategoriesIdsFilter,
        serviceCategoriesIdsFilterString = serviceCategoriesIdsFilterString,
        spaceInClassAvailable = spaceInClassAvailable,

        allowMobileSignUp = allowMobileSignUp,

        sortOrder = sortOrder.name,

        hideAppointmentLength = hideAppointmentLength,
        hideCanceledClasses = hideCanceledClasses
    )
}
