package com.weldaza.fma.views.fragments

import android.os.Bundle
import androidx.navigation.NavArgs
import com.galrelor.domain.ClassTypeObject

/**
 * Arguments of [ScheduleClassSignupFragment]: the class to sign up for, the graph's `classData`.
 */
data class ScheduleClassSignupFragmentArgs(val classTypeObject: ClassTypeObject) : NavArgs {
    /**
     * The non-null cast throws when "classData" is missing.
     */
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ScheduleClassSignupFragmentArgs =
            ScheduleClassSignupFragmentArgs(bundle.getSerializable("classData") as ClassTypeObject)
    }
}
