/*
 * Builds the navigation action from account creation to login, optionally carrying the user's
 * email as the "userEmail" argument.
 */
package com.weldaza.fma.feature.authentication

import android.os.Bundle
import androidx.navigation.NavDirections
import com.weldaza.yogaroom.R

class CreateAccountFragmentDirections private constructor() {
  private data class ActionCreateAccountFragmentToLoginFragment(
    val userEmail: String? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_createAccountFragment_to_loginFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The key is written even when userEmail is null.
        result.putString("userEmail", this.userEmail)
        return result
      }
  }

  companion object {
    fun actionCreateAccountFragmentToLoginFragment(userEmail: String? = null): NavDirections =
        ActionCreateAccountFragmentToLoginFragment(userEmail)
  }
}
