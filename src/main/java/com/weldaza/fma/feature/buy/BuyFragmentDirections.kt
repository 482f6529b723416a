/*
 * Builds the navigation action from the categories screen to the authentication activity, carrying
 * a StartMode under the "launchMode" key; callers can only get it through the companion factory,
 * since the constructor is private.
 */
package com.weldaza.fma.feature.buy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.weldaza.fma.feature.authentication.AuthenticationActivity.StartMode
import com.weldaza.yogaroom.R
import java.io.Serializable

class BuyFragmentDirections private constructor() {
  private data class ActionCategoriesFragmentToAuthenticationActivity(
    private val launchMode: StartMode
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_categoriesFragment_to_authenticationActivity

    override fun getArguments(): Bundle {
        val result = Bundle()
        // StartMode is checked as Parcelable first, then as Serializable; if it is an enum it
        // takes the Serializable branch, and any other type throws when the arguments are read.
        if (Parcelable::class.java.isAssignableFrom(StartMode::class.java)) {
          result.putParcelable("launchMode", this.launchMode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StartMode::class.java)) {
          result.putSerializable("launchMode", this.launchMode as Serializable)
        } else {
          throw UnsupportedOperationException(StartMode::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {

    fun actionCategoriesFragmentToAuthenticationActivity(launchMode: StartMode): NavDirections
        = ActionCategoriesFragmentToAuthenticationActivity(launchMode)

  }
}
