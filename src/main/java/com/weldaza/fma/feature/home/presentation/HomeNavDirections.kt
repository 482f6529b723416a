/*
 * Builds the NavDirections used to navigate away from the home destination, each one pairing a
 * fixed action id with the arguments that action needs. The companion factory has one function per
 * destination and returns either a plain ActionOnlyNavDirections, when the action takes no
 * arguments, or an instance of one of the private classes below. Each private class keeps its
 * constructor values and copies them into a new Bundle under fixed string keys in getArguments.
 * The destination must read its arguments with those same key names. equals and hashCode compare
 * only those values, so two directions built with the same arguments are equal. Callers only ever
 * see NavDirections, so the concrete classes can only be created through the factory.
 */
package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.fma.feature.authentication.AuthenticationActivity.StartMode
import com.weldaza.yogaroom.R
import java.io.Serializable

class HomeNavDirections {

    companion object Factory {
        /**
         * ActionOnlyNavDirections carries only the action id, and its getArguments returns an
         * empty Bundle.
         */
        fun videoNavAction() : NavDirections = ActionOnlyNavDirections(R.id.action_navigationHome_to_video_nav)

        /**
         * A null videoId is still written to the Bundle, so the destination gets a null string
         * under "video_id" rather than a missing key.
         */
        fun videoDetailsAction(videoId : String?) : NavDirections {
            return VideoDetailsAction(videoId)
        }

        fun authenticationAction(launchMode : StartMode) : NavDirections {
            return AuthenticationAction(launchMode)
        }

        /**
         * resultListenerKey may be null, but breadcrumbRegion may not, and both are always written
         * to the Bundle.
         */
        fun quickPickerAction(resultListenerKey : String?, breadcrumbRegion : String) : NavDirections {
            return QuickPickerAction(resultListenerKey, breadcrumbRegion)
        }

        /**
         * visitId is passed on as the action's appointmentVisitId, so the destination reads it
         * under "appointmentVisitId", not "visitId".
         */
        fun appointmentDetailsAction(visitId : Long, siteId : Long) : NavDirections {
            return AppointmentDetailsAction(visitId, siteId)
        }

        /**
         * isEnrollment defaults to false and is always put in the Bundle, so the destination sees
         * false when a caller leaves it out.
         */
        fun classDetailsAction(classInstanceId: Long, siteId: Long, isEnrollment : Boolean = false) : NavDirections {
            return ClassDetailsAction(classInstanceId, siteId, isEnrollment)
        }

        fun initLocationAction() : NavDirections = ActionOnlyNavDirections(R.id.action_navigationHome_to_initLocationActivity)
    }

    private class VideoDetailsAction(private val videoId : String?) : NavDirections {
        override fun getActionId(): Int = R.id.action_navigationHome_to_videoDetailsActivity

        @Suppress("UNCHECKED_CAST")
        override fun getArguments(): Bundle {
            val result = Bundle()

            // This key is snake_case, unlike the camelCase keys of the other actions, and it must
            // match the argument name the destination reads.
            result.putString("video_id", this.videoId)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VideoDetailsAction) return false

            // Two instances with null videoIds compare equal, because != on nullable strings
            // treats null == null as true.
            if (videoId != other.videoId) return false

            return true
        }

        override fun hashCode(): Int {
            // A null videoId hashes to 0, which keeps hashCode consistent with equals.
            var result = videoId?.hashCode() ?: 0
            return result
        }

        override fun toString(): String {
            return "ActionNavigationHomeToVideoDetailsActivity(videoId=$videoId)"
        }
    }

    private class AuthenticationAction(private val launchMode : StartMode) : NavDirections {
        override fun getActionId(): Int = R.id.action_navigationHome_to_authenticationActivity

        @Suppress("UNCHECKED_CAST")
        override fun getArguments(): Bundle {
            val result = Bundle()
            // The check runs on the StartMode class, not on the value, so every call takes the
            // same branch. Parcelable is tested first, so a type that implements both interfaces
            // is stored with putParcelable. If StartMode is an enum, it takes the Serializable
            // branch, because Java enums implement Serializable.
            if (Parcelable::class.java.isAssignableFrom(StartMode::class.java)) {
                result.putParcelable("launchMode", this.launchMode as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(StartMode::class.java)) {
                result.putSerializable("launchMode", this.launchMode as Serializable)
            } else {
                // This is thrown only when getArguments runs, so an unsupported StartMode fails at
                // navigation time, not when the action is built.
                throw UnsupportedOperationException(StartMode::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AuthenticationAction) return false

            if (launchMode != other.launchMode) return false

            return true
        }

        override fun hashCode(): Int {
            var result = launchMode.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionNavigationHomeToAuthenticationActivity(launchMode=$launchMode)"
        }
    }

    private class QuickPickerAction(private val resultListenerKey: String?, private val breadcrumbRegion: String) : NavDirections {
        override fun getActionId(): Int = R.id.action_navigationHome_to_quickPickerDialogFragment

        @Suppress("UNCHECKED_CAST")
        override fun getArguments(): Bundle {
            val result = Bundle()
            // Both values go in with putString, so a null resultListenerKey is stored as a null
            // entry.
            result.putString("resultListenerKey", this.resultListenerKey)
            result.putString("breadcrumbRegion", this.breadcrumbRegion)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is QuickPickerAction) return false

            if (resultListenerKey != other.resultListenerKey) return false
            if (breadcrumbRegion != other.breadcrumbRegion) return false

            return true
        }

        override fun hashCode(): Int {
            var result = resultListenerKey?.hashCode() ?: 0
            // This uses the usual 31-multiplier combination, for example a null key gives 0, then
            // 31 * 0 + breadcrumbRegion.hashCode().
            result = 31 * result + breadcrumbRegion.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionNavigationHomeToQuickPickerDialogFragment(resultListenerKey=$resultListenerKey, breadcrumbRegion=$breadcrumbRegion)"
        }
    }

    private class ClassDetailsAction(private val classInstanceId: Long, private val siteId: Long, private val isEnrollment: Boolean) : NavDirections {
        override fun getActionId(): Int = R.id.action_navigationHome_to_classDetailsActivity

        @Suppress("UNCHECKED_CAST")
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putLong("classInstanceId", this.classInstanceId)
            result.putLong("siteId", this.siteId)
            // All three values go into the Bundle with primitive putters, so none can be null or
            // missing.
            result.putBoolean("isEnrollment", this.isEnrollment)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ClassDetailsAction) return false

            if (classInstanceId != other.classInstanceId) return false
            if (siteId != other.siteId) return false
            if (isEnrollment != other.isEnrollment) return false
            return true
        }

        override fun hashCode(): Int {
            var result = classInstanceId.hashCode()
            result = 31 * result + siteId.hashCode()
            // The Boolean adds 1 or 0. For example, classInstanceId 5, siteId 2 and isEnrollment
            // true give 5, then 31 * 5 + 2 = 157, then 31 * 157 + 1 = 4868.
            result = 31 * result + if (isEnrollment) 1 else 0
            return result
        }

        override fun toString(): String {
            return "ActionNavigationHomeToClassDetailsActivity(classInstanceId=$classInstanceId, siteId=$siteId, isEnrollment=$isEnrollment)"
        }
    }

    private class AppointmentDetailsAction(private val appointmentVisitId: Long, private val siteId: Long) : NavDirections {
        override fun getActionId(): Int = R.id.action_navigationHome_to_appointmentDetailsActivity

        @Suppress("UNCHECKED_CAST")
        override fun getArguments(): Bundle {
            val result = Bundle()
            // The factory argument named visitId arrives here and is stored under
            // "appointmentVisitId".
            result.putLong("appointmentVisitId", this.appointmentVisitId)
            result.putLong("siteId", this.siteId)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AppointmentDetailsAction) return false

            if (appointmentVisitId != other.appointmentVisitId) return false
            if (siteId != other.siteId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = appointmentVisitId.hashCode()
            result = 31 * result + siteId.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionNavigationHomeToAppointmentDetailsActivity(appointmentVisitId=$appointmentVisitId, siteId=$siteId)"
        }
    }
}
