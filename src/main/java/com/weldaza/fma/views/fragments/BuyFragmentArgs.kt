package com.weldaza.fma.views.fragments

import android.os.Bundle
import androidx.navigation.NavArgs
import com.weldaza.fma.core.data.remote.model.ServiceCategory
import com.weldaza.fma.model.Appointment
import com.weldaza.fma.model.ClassSchedule
import com.galrelor.domain.ClassTypeObject

/**
 * Arguments of the Buy screen's services ([BuyFlowFragment]), the extras that [com.weldaza.fma.feature.buy.BuyActivity]
 * was started with: the category to list, or the class, appointment or enrollment that the purchase pays for.
 */
data class BuyFragmentArgs(
    val serviceCategory: ServiceCategory?,
    val classType: ClassTypeObject?,
    val appointment: Appointment?,
    val scheduleItem: ClassSchedule?,
    val isFlagSet: Boolean
) : NavArgs {
    /**
     * Keys carry the POSServicesFragment prefix. Missing entries give null objects and a false
     * flag, since the casts are to nullable types. An entry of another type throws
     * ClassCastException.
     */
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BuyFragmentArgs = BuyFragmentArgs(
            bundle.getSerializable("POSServicesFragment.ARG_CATEGORY") as ServiceCategory?,
            bundle.getSerializable("POSServicesFragment.ARG_CLASS") as ClassTypeObject?,
            bundle.getParcelable("POSServicesFragment.ARG_APPOINTMENT"),
            bundle.getSerializable("POSServicesFragment.ARG_SCHEDULE") as ClassSchedule?,
            bundle.getBoolean("POSServicesFragment.ARG_FLAG")
        )
    }
}
