package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.data.remote.model.GymSettings
import com.weldaza.fma.core.visit.FitmetrixEntity
import com.weldaza.fma.core.visit.GymSettings as VisitGymSettings
import com.weldaza.fma.core.visit.SortOrder

/**
 * A missing flag always counts as enabled. A positive flag is tested with != false and a disable
 * or hide flag with != true. So disableCCPayments = null gives ccPaymentsEnabled = true, while
 * hideUserPhoto = true gives showUserPhotoEnabled = false.
 */
fun toDomain(settings: GymSettings?): VisitGymSettings {
    // A null input skips every per-field fallback below and returns VisitGymSettings built from
    // its own default arguments.
    if (settings == null) return VisitGymSettings()

    // ids that fail to parse become 0 and are dropped
    val allowedStaff: List<Int> = settings.mboTabsDenyListString
        ?.split(",")
        ?.map { it.toIntOrNull() ?: 0 }
        ?.filter { it != 0 }
        ?: emptyList()

    // Category ids stay unvalidated strings. Empty pieces from ",," or an empty input are removed,
    // but other text, including whitespace, is kept as it is, so "a,,b " gives ["a", "b "].
    val serviceCategories: List<String> = settings.serviceCategoriesIdsFilterString
        ?.split(",")
        ?.filter { it.isNotEmpty() }
        ?: emptyList()

    // Staff ids come from mboTabsDenyListString; "12, 7,abc,0" yields [12], because toIntOrNull
    // does not trim " 7" and the zero is filtered out. Missing numbers fall back to 0, 10 or 100.
    // Only "alphabetically" and "price_desc" are recognised as sort orders; anything else,
    // including null and "price_asc", becomes PRICE_ASCENDING.
    return VisitGymSettings(
        appointmentsDescriptionLines = settings.appointmentsDescriptionLines ?: 0,
        appointmentsDaysAhead = settings.appointmentsDaysAhead ?: 0,
        addToCalendarEnabled = settings.disableAddToCalendar != true,
        appointmentsSignUpEnabled = settings.allowAppointmentsSignUp != false,
        appointmentsEnabled = settings.enableAppointments != false,
        recurringReservationsEnabled = settings.recurringReservations != false,
        buyServicesEnabled = settings.enableBuyServicesTab != false,
        ccPaymentsEnabled = settings.disableCCPayments != true,
        mobilePaymentsEnabled = settings.allowMobileSignUp != false,
        reviewsTabEnabled = settings.disableReviewsTab != true,
        classScheduleEnabled = settings.enableClasses != false,
        registrationEnabled = settings.enableCreateAccount != false,
        editProfileEnabled = settings.allowEditProfile != false,
        workshopsEnabled = settings.allowWorkshopsSignUp != false,
        workshopsScheduleEnabled = settings.enableWorkshops != false,
        gpsCheckInEnabled = settings.disableGpsSignIn != true,
        idScannerEnabled = settings.hideIdCard != true,
        perkvilleEnabled = settings.perkvilleEnabled != false,
        allowAppointmentsStaffIds = allowedStaff,
        appointmentsTabEnabled = settings.disableMboTabsAppointments != true,
        classesTabEnabled = settings.disableMboTabsClasses != true,
        workshopsTabEnabled = settings.disableMboTabsWorkshops != true,
        managementTabEnabled = settings.disableMboTabsManagement != true,
        whatsHotTabEnabled = settings.enableWhatsHotTab != false,
        androidAppEnabled = settings.androidEnabled != false,
        feedbackEmail = settings.feedbackEmail ?: "",
        groupAppointmentsByProgramEnabled = settings.groupAppointmentsPrograms != false,
        allowAppointmentsCategoryIds = serviceCategories,
        appointmentLengthEnabled = settings.hideAppointmentLength != true,
        scheduleFilterEnabled = settings.hideScheduleFilter != true,
        showCanceledClasses = settings.hideCanceledClasses != true,
        showSpaceAvailableEnabled = settings.spaceInClassAvailable != false,
        showClassDurationEnabled = settings.classDurationAvailable != false,
        showClassRoomInformation = settings.hideClassRoomInformation != true,
        showInstructorNameEnabled = settings.instructorNameAvailable != false,
        showLocationOnMapEnabled = settings.hideMap != true,
        showMembershipProfileInfo = settings.hideMembershipProfileInfo != true,
        showUserPhotoEnabled = settings.hideUserPhoto != true,
        sortAppointmentsByDate = settings.sortAppointmentsByDate != false,
        barcodeType = settings.barcodeType ?: "code39",
        servicesSortOrder = when (settings.getServicesSortOrder) {
            "alphabetically" -> SortOrder.ALPHABETICALLY
            "price_desc" -> SortOrder.PRICE_DESCENDING
            else -> SortOrder.PRICE_ASCENDING
        },
        selfCheckInAlarmMin = settings.selfCheckInAlarmMin ?: 10,
        selfCheckInRadius = settings.selfCheckInRadius ?: 100
    )
}

/**
 * Rebuilds the remote model from domain settings. fitmetrixEntity only decides enableLiveEdit,
 * which is true just for a FitmetrixEntityItem.
 */
fun VisitGymSettings.toLegacy(
    fitmetrixEntity: FitmetrixEntity
): GymSettings {
    // The id lists are joined with commas, so [12, 7] gives "12,7" and an empty list gives ""
    // rather than null.
    return GymSettings(
        feedbackEmail = feedbackEmail,
        serviceCategoriesIdsFilterString = allowAppointmentsCategoryIds.joinToString(","),
        mboTabsDenyListString = allowAppointmentsStaffIds.joinToString(","),
        instructorNameAvailable = showInstructorNameEnabled,
        spaceInClassAvailable = showSpaceAvailableEnabled,
        classDurationAvailable = showClassDurationEnabled,
        allowMobileSignUp = mobilePaymentsEnabled,
        recurringReservations = recurringReservationsEnabled,
        barcodeType = barcodeType,
        androidEnabled = androidAppEnabled,
        getServicesSortOrder = when (servicesSortOrder) {
            SortOrder.ALPHABETICALLY -> "alphabetically"
            SortOrder.PRICE_ASCENDING -> "price_asc"
            SortOrder.PRICE_DESCENDING -> "price_desc"
        },
        enableWorkshops = workshopsScheduleEnabled,
        enableAppointments = appointmentsEnabled,
        enableClasses = classScheduleEnabled,
        enableMyInfoAppointments = null,
        groupAppointmentsPrograms = groupAppointmentsByProgramEnabled,
        sortAppointmentsByDate = sortAppointmentsByDate,
        enableBuyServicesTab = buyServicesEnabled,
        enableWhatsHotTab = whatsHotTabEnabled,
        forceWebPayments = null,
        hideUserPhoto = !showUserPhotoEnabled,
        hideIdCard = !idScannerEnabled,
        allowEditProfile = editProfileEnabled,
        hideMyPurchases = null,
        hideMyWaitlists = null,
        hideMyAccount = null,
        hideMyAttendance = null,
        enableCreateAccount = registrationEnabled,
        appointmentsDescriptionLines = appointmentsDescriptionLines,
        showWorkshopsInClassesTab = null,
        allowWorkshopsSignUp = workshopsEnabled,
        perkvilleEnabled = perkvilleEnabled,
        sendLocationIdOnCheckout = null,
        disableCCPayments = !ccPaymentsEnabled,
        disableGpsSignIn = !gpsCheckInEnabled,
        showQuickPicker = null,
        hideMap = !showLocationOnMapEnabled,
        appointmentsDaysAhead = appointmentsDaysAhead,
        hideWaitListConfirmInfo = null,
        hideLogin = null,
        hideFacebookLogin = null,
        allowAppointmentsSignUp = appointmentsSignUpEnabled,
        disableMboTabsClasses = !classesTabEnabled,
        disableMboTabsAppointments = !appointmentsTabEnabled,
        disableMboTabsWorkshops = !workshopsTabEnabled,
        classesDaysAhead = null,
        disableMboTabsManagement = !managementTabEnabled,
        hideScheduleFilter = !scheduleFilterEnabled,
        enableLiveEdit = fitmetrixEntity is FitmetrixEntity.FitmetrixEntityItem,
        defaultScreen = null,
        hideCanceledClasses = !showCanceledClasses,
        hideClassRoomInformation = !showClassRoomInformation,
        hideAppointmentLength = !appointmentLengthEnabled,
        selfCheckInRadius = selfCheckInRadius,
        selfCheckInAlarmMin = selfCheckInAlarmMin,
        disableForgotPassword = null,
        hideMembershipProfileInfo = !showMembershipProfileInfo,
        disableAddToCalendar = !addToCalendarEnabled,
        showClassTypeInDetail = null,
        disableReviewsTab = !reviewsTabEnabled
    )
}
