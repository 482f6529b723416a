/*
 * Turns the selected gym's info and the site settings into one stream of class booking settings.
 * Each time either source emits, combine rebuilds a ClassSettings from the latest value of both.
 * The gym's Fitmetrix entry decides the booking link and config, its settings supply the display
 * and sign-up flags, and the site settings supply only the check-in window.
 */
package com.weldaza.fma.feature.book.interactor

import com.weldaza.fma.core.visit.FitmetrixEntity
import com.weldaza.fma.core.visit.FlowUseCase
import com.weldaza.fma.feature.book.domain.interactor.model.ClassSettings
import com.weldaza.fma.feature.book.domain.interactor.FitmetrixSettings
import com.weldaza.fma.feature.book.domain.interactor.settings.BookingLink
import com.weldaza.fma.feature.location.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.location.interactor.GetSiteSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetClassSettings(
    private val getSelectedGymInfo: GetSelectedGymInfo,
    private val getSiteSettings: GetSiteSettings
) : FlowUseCase<Unit, ClassSettings> {

    override operator fun invoke(params: Unit?): Flow<ClassSettings> {
        val selectedGymInfoFlow = getSelectedGymInfo()
        val siteSettingsFlow = getSiteSettings()
        // combine emits nothing until both flows have produced a value, then emits again on every
        // later value from either one.
        return combine(selectedGymInfoFlow, siteSettingsFlow) { selectedStudio, siteSettings ->
            with(selectedStudio.settings) {
                // Only the FitmetrixEntityItem variant carries a url; any other variant casts to
                // null, so the link becomes None and the config Disabled.
                val fitmetrix = selectedStudio.fitmetrix as? FitmetrixEntity.FitmetrixEntityItem
                ClassSettings(
                    fitmetrixLink = fitmetrix?.let { BookingLink.FitmetrixLink(it.url) } ?: BookingLink.None,
                    bookingConfig = fitmetrix?.let { FitmetrixSettings.Option.Enabled(it.url) }
                        ?: FitmetrixSettings.Option.Disabled,
                    isBookable = recurringReservationsEnabled,
                    mobileSignUpEnabled = classScheduleEnabled,
                    enrollmentMobileSignUpEnabled = workshopsEnabled,
                    waitlistEnabled = classScheduleEnabled,
                    showStaff = showInstructorNameEnabled,
                    showClassInfo = showClassRoomInformation,
                    addToCalendarEnabled = addToCalendarEnabled,
                    checkInWindowInMinutes = siteSettings.classSignInWindowMin
                )
            }
        }
    }
}
