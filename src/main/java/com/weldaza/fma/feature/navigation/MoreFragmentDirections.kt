/*
 * Supplies navigation directions from the more screen. Actions without arguments use
 * ActionOnlyNavDirections. The authentication and promos actions wrap their argument in private
 * data classes that build a Bundle when asked. Callers pass the returned NavDirections to a
 * navigation controller, which reads the action id and the arguments.
 */
package com.weldaza.fma.feature.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.fma.core.data.remote.model.PromosGroup
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.yogaroom.R
import java.io.Serializable

class MoreFragmentDirections {

    /**
     * As a data class, two instances with equal launch modes compare equal.
     */
    private data class ActionMoreFragmentToAuthenticationActivity(
        val launchMode: AuthenticationActivity.StartMode
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_moreFragment_to_authenticationActivity

        /**
         * The Parcelable check runs first, so a type implementing both interfaces is stored as
         * Parcelable. A type implementing neither fails only here, when the arguments are read,
         * not when the direction is created. The "launchMode" key must match the argument name the
         * destination reads.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(AuthenticationActivity.StartMode::class.java)) {
                result.putParcelable("launchMode", this.launchMode as Parcelable)
            }
            else if (Serializable::class.java.isAssignableFrom(AuthenticationActivity.StartMode::class.java)) {
                result.putSerializable("launchMode", this.launchMode as Serializable)
            }
            else {
                throw UnsupportedOperationException(
                    "${AuthenticationActivity.StartMode::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    private data class ActionMoreFragmentToWhatsHotFragment(
        val PromosFragmentARGPROMOSGROUP: PromosGroup
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_moreFragment_to_whatsHotFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(PromosGroup::class.java)) {
                // The dotted key must match the argument name the promos destination reads.
                result.putParcelable("PromosFragment.ARG_PROMOS_GROUP", this.PromosFragmentARGPROMOSGROUP as Parcelable)
            }
            else if (Serializable::class.java.isAssignableFrom(PromosGroup::class.java)) {
                result.putSerializable("PromosFragment.ARG_PROMOS_GROUP", this.PromosFragmentARGPROMOSGROUP as Serializable)
            }
            else {
                // Thrown from getArguments, so a PromosGroup that is neither Parcelable nor
                // Serializable is caught only at navigation time.
                throw UnsupportedOperationException(
                    "${PromosGroup::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    companion object {
        fun toAuthentication(launchMode: AuthenticationActivity.StartMode): NavDirections =
            ActionMoreFragmentToAuthenticationActivity(launchMode)

        /**
         * ActionOnlyNavDirections carries only the action id and an empty argument bundle.
         */
        fun toSettings(): NavDirections = ActionOnlyNavDirections(R.id.action_moreFragment_to_settingsFragment)

        fun toWhatsHot(PromosFragmentARGPROMOSGROUP: PromosGroup): NavDirections =
            ActionMoreFragmentToWhatsHotFragment(PromosFragmentARGPROMOSGROUP)

        fun toReviews(): NavDirections = ActionOnlyNavDirections(R.id.action_moreFragment_to_reviewsFragment)

        fun toNotification(): NavDirections = ActionOnlyNavDirections(R.id.action_moreFragment_to_notificationFragment)

        fun toProfileMemberCard(): NavDirections = ActionOnlyNavDirections(R.id.action_moreFragment_to_profileMemberCardFragment)

        fun toPerkville(): NavDirections = ActionOnlyNavDirections(R.id.action_moreFragment_to_perkvilleMainFragment)

        fun toBuyNav(): NavDirections = ActionOnlyNavDirections(R.id.action_moreFragment_to_buy_nav)

        fun toContact(): NavDirections = ActionOnlyNavDirections(R.id.action_moreFragment_to_contactFragment)
    }
}
