package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.data.remote.model.GymSettings
import com.weldaza.fma.core.visit.FitmetrixEntity
import com.weldaza.fma.core.visit.GymSettings as VisitGymSettings
import com.weldaza.fma.core.visit.SortOrder

fun toDomain(settings: GymSettings?): VisitGymSettings {
    if (settings == null) return VisitGymSettings()

    // ids that fail to parse become 0 and are dropped
    val allowedStaff: List<Int> = settings.mboTabsDenyListString
        ?.split(",")
        ?.map { it.toIntOrNull() ?: 0 }
        ?.filter { it != 0 }
        ?: emptyList()

    val serviceCategories: List<String> = settings.serviceCategoriesIdsFilterString
        ?.split(",")
        ?.filter { it.isNotEmpty() }
        ?: emptyList()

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
        selfCheckInEnabled = settings.selfCheckInEnabled != false,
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
        servicesSortOrder = when (settings.servicesSortOrder) {
            "alphabetically" -> SortOrder.ALPHABETICALLY
            "price_desc" -> SortOrder.PRICE_DESCENDING
            else -> SortOrder.PRICE_ASCENDING
        },
        selfCheckInAlarmMin = settings.selfCheckInAlarmMin ?: 10,
        selfCheckInRadius = settings.selfCheckInRadius ?: 100
    )
}

fun VisitGymSettings.toLegacy(
    fitmetrixEntity: FitmetrixEntity
): GymSettings {
    return GymSettings(
        clientSpaceName = this.barcodeType,
        mboTabsDenyListString = this.allowAppointmentsStaffIds.joinToString(","),
        serviceCategoriesIdsFilterString = this.allowAppointmentsCategoryIds.joinToString(","),
        allowAppointmentsSignUp = this.appointmentsSignUpEnabled,
        enableAppointments = this.appointmentsEnabled,
        recurringReservations = this.recurringReservationsEnabled,
        disableAddToCalendar = this.addToCalendarEnabled,
        enableBuyServicesTab = this.buyServicesEnabled,
        feedbackEmail = this.feedbackEmail,

        enableClasses = this.classScheduleEnabled,
        servicesSortOrder = when (this.servicesSortOrder) {
            SortOrder.ALPHABETICALLY-> "alphabetically"
            SortOrder.PRICE_ASCENDING -> "price_asc"
            SortOrder.PRICE_DESCENDING -> "price_desc"
        },

        enableCreateAccount = this.registrationEnabled,
        allowWorkshopsSignUp = this.workshopsEnabled,
        disableGpsSignIn = this.gpsCheckInEnabled,
        hideNotesFromUser = true,
        hideClassRoomInformation = this.showClassRoomInformation,
        selfCheckInEnabled = this.selfCheckInEnabled,
        allowMboSignUp = this.groupAppointmentsByProgramEnabled,
        enableWhatsHotTab = this.whatsHotTabEnabled,
        disableReminders = false,

        enableIdCard = !this.idScannerEnabled,
        enableWorkshops = !this.workshopsScheduleEnabled,
        disableClasses = this.classesTabEnabled,
        disableCourses = false,
        disableSchedule = false,
        hideClassStaff = false,
        showClassScheduleTab = false,
        disableAppointments = this.appointmentsTabEnabled,
        appointmentsDescriptionLines = this.appointmentsDescriptionLines,
        disableReviewsTab = this.reviewsTabEnabled,
        disableManagementTab = this.managementTabEnabled,
        spaceAvailableInClass = this.showSpaceAvailableEnabled,
        forceLcFirstUppercaseMode = true,
        hideClassDuration = !this.showClassDurationEnabled,
        disableWorkshops = !this.workshopsTabEnabled,
        enableGuestCheckIn = true,
        hideScheduleStaffs = !this.scheduleFilterEnabled,
        selfCheckInAlarmMin = this.selfCheckInAlarmMin,
        showPointsAndRewards = false,
        showWebMembershipTypes = false,
        showPerkville = false,
        showCreditCard = this.ccPaymentsEnabled,
        showCanceledClasses = !this.showCanceledClasses,
        disableRioScroll = !this.showMembershipProfileInfo,
        disableProfilePhoto = !this.showUserPhotoEnabled,
        localSelfCheckInAlarmMin = this.selfCheckInAlarmMin,
        hideInstructorName = !this.showInstructorNameEnabled,
        hideAndroidMap = !this.showLocationOnMapEnabled,
        showFitmetrixMobileId =
            fitmetrixEntity is FitmetrixEntity.FitmetrixEntityItem,

        expiredSubBuyButtonType = "buy_services",
        hideMinutesDuration = !this.appointmentLengthEnabled,
        hideCustomAppointmentFilter = !this.sortAppointmentsByDate,
        hideBarcode = !this.perkvilleEnabled,

        appointmentsDaysAhead = this.appointmentsDaysAhead,
        maxAppointments = this.selfCheckInRadius,
        hideAppointmentNotesFromUser = false,
        hideRapidRebookButton = !this.editProfileEnabled,
        hidePasses = !this.mobilePaymentsEnabled,
        allowResourceAvailabilitySelection = true,
        showClientReviewToVendor = !this.androidAppEnabled,
    )
}
