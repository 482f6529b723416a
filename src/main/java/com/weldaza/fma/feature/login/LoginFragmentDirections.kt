/*
 * Builds the NavDirections objects for three navigation actions, each pairing an action id from R
 * with an argument Bundle. Callers use only the companion factory functions. The private data
 * classes hold the arguments until the navigation library asks for them through getArguments.
 * toCreateAccount carries no arguments, toLogin carries an optional email, and toThirdPartyAuth
 * carries a provider and a title.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.yogaroom.R
import com.galrelor.connect.utils.OpenIdProvider
import java.io.Serializable

/**
 * The private constructor means the class is never instantiated; all access goes through the
 * companion object.
 */
class LoginFragmentDirections private constructor() {
  private data class ActionCreateAccountLandingFragmentToLoginFragment(val userEmail: String? = null) : NavDirections {
    override fun getActionId(): Int = R.id.action_createAccountLandingFragment_to_loginFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The key is written even when userEmail is null, so the Bundle always contains
        // "userEmail".
        result.putString("userEmail", this.userEmail)
        return result
      }
  }

  private data class ActionCreateAccountLandingFragmentToThirdPartyAuthFragment(val openIdProvider: OpenIdProvider,
      val title: String) : NavDirections {
    override fun getActionId(): Int = R.id.action_createAccountLandingFragment_to_thirdPartyAuthFragment

    @Suppress("UNCHECKED_CAST")
    override fun getArguments(): Bundle {
        val result = Bundle()
        // The storage method is chosen at run time from the class of OpenIdProvider: Parcelable is
        // checked first, then Serializable. If the class is neither, the exception is thrown only
        // when getArguments runs, not when toThirdPartyAuth is called.
        if (Parcelable::class.java.isAssignableFrom(OpenIdProvider::class.java)) {
          result.putParcelable("openIdProvider", this.openIdProvider as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OpenIdProvider::class.java)) {
          result.putSerializable("openIdProvider", this.openIdProvider as Serializable)
        } else {
          throw UnsupportedOperationException(OpenIdProvider::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("title", this.title)
        return result
      }
  }

  companion object {
    fun toCreateAccount(): NavDirections = ActionOnlyNavDirections(R.id.action_createAccountLandingFragment_to_createAccountFragment)

    fun toLogin(userEmail: String? = null): NavDirections = ActionCreateAccountLandingFragmentToLoginFragment(userEmail)

    fun toThirdPartyAuth(openIdProvider: OpenIdProvider, title: String): NavDirections =
        ActionCreateAccountLandingFragmentToThirdPartyAuthFragment(openIdProvider, title)
  }
}
