/*
 * Supplies the argument-less navigation action from the appointment detail screen to the card
 * update screen; the private constructor leaves only the companion factory.
 */
package com.weldaza.fma.views.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.yogaroom.R

class ScheduleAppointmentDetailDirections private constructor() {
  companion object {
    fun profileUpdateCCDirections(): NavDirections =
        ActionOnlyNavDirections(R.id.action_scheduleAppointmentDetailFragment_to_profileUpdateCCFragment)
  }
}
