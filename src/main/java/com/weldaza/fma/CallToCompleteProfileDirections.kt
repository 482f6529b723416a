/*
 * Builds the navigation directions for the global action that opens the call-to-complete-profile
 * destination. The factory captures two optional phone-number strings and a required Action.
 * getArguments packs these into a Bundle, and equals and hashCode compare all three values.
 */
package com.weldaza.fma

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.weldaza.fma.feature.profile.CallToCompleteProfileFragment.Action
import com.weldaza.yogaroom.R
import java.io.Serializable

class CallToCompleteProfileDirections {
    private class CallToCompleteProfileAction(
        private val rawPhoneNumber: String?, private val displayPhoneNumber: String?,
        private val action: Action
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_callToCompleteProfile

        /**
         * Action is stored as a Parcelable if its class implements Parcelable, otherwise as a
         * Serializable; enums qualify as Serializable. If neither applies, the exception is thrown
         * here at navigation time, not when the directions are created.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("rawPhoneNumber", this.rawPhoneNumber)
            result.putString("displayPhoneNumber", this.displayPhoneNumber)
            // The test is on the Action class itself, so the branch taken is the same for every
            // instance.
            if (Parcelable::class.java.isAssignableFrom(Action::class.java)) {
                result.putParcelable("action", this.action as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Action::class.java)) {
                result.putSerializable("action", this.action as Serializable)
            } else {
                throw UnsupportedOperationException(Action::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as CallToCompleteProfileAction

            if (rawPhoneNumber != other.rawPhoneNumber) return false
            if (displayPhoneNumber != other.displayPhoneNumber) return false
            if (action != other.action) return false

            return true
        }

        override fun hashCode(): Int {
            var result = rawPhoneNumber?.hashCode() ?: 0
            result = 31 * result + (displayPhoneNumber?.hashCode() ?: 0)
            // action is non-null, so its hashCode is used directly without the null-to-0 fallback.
            result = 31 * result + action.hashCode()
            return result
        }

        override fun toString(): String =
            "ActionGlobalCallToCompleteProfile(rawPhoneNumber=$rawPhoneNumber, displayPhoneNumber=$displayPhoneNumber, action=$action)"
    }

    companion object CallToCompleteProfileDirectionsFactory {
        fun callToCompleteProfile(
            rawPhoneNumber: String?,
            displayPhoneNumber: String?,
            action: Action
        ): NavDirections =
            CallToCompleteProfileAction(rawPhoneNumber, displayPhoneNumber, action)
    }
}
