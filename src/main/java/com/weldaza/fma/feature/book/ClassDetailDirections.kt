/*
 * Builds the NavDirections used to leave the class detail screen. It goes to signup with a class
 * object, to staff activity with a staff and site id, or to profile update with no arguments. The
 * direction classes are private data classes reached only through the companion factories, which
 * gives them value equality. Argument bundles are built only when navigation asks for them.
 */
package com.weldaza.fma.feature.book

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import com.weldaza.yogaroom.R
import com.galrelor.domain.ClassTypeObject
import java.io.Serializable

class ClassDetailDirections {
    private data class ClassSignupDirections(
        private val classData: ClassTypeObject
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_classDetail_to_scheduleClassSignupFragment

        /**
         * The casts below run only after isAssignableFrom has confirmed the type, so they cannot
         * fail at runtime.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
                val result = Bundle()
                // Parcelable wins when ClassTypeObject implements both. If it implements neither,
                // the exception is thrown when the arguments are read, not when toClassSignup is
                // called.
                if (Parcelable::class.java.isAssignableFrom(ClassTypeObject::class.java)) {
                    result.putParcelable("classData", this.classData as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ClassTypeObject::class.java)) {
                    result.putSerializable("classData", this.classData as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        ClassTypeObject::class.java.name + " must implement Parcelable or " +
                            "Serializable or must be an Enum."
                    )
                }
                return result
            }

        override fun toString(): String =
            "ActionClassDetailToScheduleClassSignupFragment(classData=" + classData + ")"
    }

    private data class StaffActivityDirections(
        private val staffId: Long,
        private val siteId: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_classDetail_to_staffActivity

        override fun getArguments(): Bundle {
                val result = Bundle()
                // These keys must match the argument names declared for the staff activity
                // destination, or the values will not be found.
                result.putLong("staff_id", this.staffId)
                result.putString("site_id", this.siteId)
                return result
            }

        override fun toString(): String =
            "ActionClassDetailToStaffActivity(staffId=" + staffId + ", siteId=" + siteId + ")"
    }

    companion object {

        /**
         * ActionOnlyNavDirections carries an empty argument bundle.
         */
        fun profileUpdateDirections(): NavDirections =
            ActionOnlyNavDirections(R.id.action_classDetail_to_profileUpdateCCFragment)

        fun toClassSignup(classData: ClassTypeObject): NavDirections =
            ClassSignupDirections(classData)

        fun toStaffActivity(staffId: Long, siteId: String): NavDirections =
            StaffActivityDirections(staffId, siteId)
    }
}
