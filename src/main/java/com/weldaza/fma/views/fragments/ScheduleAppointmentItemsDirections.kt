/*
 * Builds the single navigation action from the appointment items screen to the appointment detail
 * screen. It carries a visit id, a site id, an optional schedule item and a modal flag. The
 * private data class is reachable only through appointmentDetailDirections.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.yogaroom.R
import java.io.Serializable

class ScheduleAppointmentItemsDirections private constructor() {
  private data class ToAppointmentDetailDirections(
    val appointmentVisitId: Long,
    val siteId: Long,
    val scheduleItem: ScheduleItem?,
    val isModal: Boolean
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putLong("appointmentVisitId", this.appointmentVisitId)
      result.putLong("siteId", this.siteId)
      // A null scheduleItem is stored as null under whichever branch matches. If ScheduleItem is
      // neither Parcelable nor Serializable, the key is left out without any error. For example,
      // calling (12, 3, null, true) gives appointmentVisitId 12, siteId 3 and isModal true.
      if (Parcelable::class.java.isAssignableFrom(ScheduleItem::class.java)) {
        result.putParcelable("scheduleItem", this.scheduleItem as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(ScheduleItem::class.java)) {
        result.putSerializable("scheduleItem", this.scheduleItem as Serializable?)
      }
      result.putBoolean("isModal", this.isModal)
      return result
    }

    override fun getActionId(): Int = R.id.action_scheduleAppointmentItemsFragment_to_scheduleAppointmentDetailFragment

    override fun toString(): String =
        "ActionScheduleAppointmentItemsFragmentToScheduleAppointmentDetailFragment(appointmentVisitId=" +
            appointmentVisitId + ", siteId=" + siteId + ", scheduleItem=" + scheduleItem +
            ", isModal=" + isModal + ")"
  }

  companion object {
    fun appointmentDetailDirections(
      appointmentVisitId: Long,
      siteId: Long,
      scheduleItem: ScheduleItem?,
      isModal: Boolean
    ): NavDirections = ToAppointmentDetailDirections(appointmentVisitId, siteId, scheduleItem,
        isModal)
  }
}
