/*
 * Builds the navigation action from the profile screen to the authentication activity, carrying a
 * StartMode argument. The companion factory wraps the mode in a private NavDirections
 * implementation, which packs it into a Bundle under the "launchMode" key and bases its equality
 * and hash on that mode alone.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.weldaza.fma.feature.authentication.AuthenticationActivity.StartMode
import com.weldaza.yogaroom.R
import java.io.Serializable

class ProfileFragmentDirections private constructor() {
  companion object {
    fun actionToAuthenticationActivity(launchMode: StartMode): NavDirections =
        ActionProfileFragmentToAuthenticationActivity(launchMode)
  }

  private class ActionProfileFragmentToAuthenticationActivity(
    val launchMode: StartMode,
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_profileFragment_to_authenticationActivity

    override fun getArguments(): Bundle {
        val bundle = Bundle()
        // The check runs on the declared StartMode class, not on the value, so every call takes
        // the same branch; if StartMode implements neither interface, getArguments always throws.
        if (Parcelable::class.java.isAssignableFrom(StartMode::class.java)) {
          bundle.putParcelable("launchMode", this.launchMode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StartMode::class.java)) {
          bundle.putSerializable("launchMode", this.launchMode as Serializable)
        } else {
          throw UnsupportedOperationException(StartMode::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return bundle
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is ActionProfileFragmentToAuthenticationActivity) return false
      if (launchMode != other.launchMode) return false
      return true
    }

    override fun hashCode(): Int {
      var result = launchMode.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionProfileFragmentToAuthenticationActivity(launchMode=$launchMode)"
    }
  }
}
