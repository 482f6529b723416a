/*
 * Supplies the direction from the second migration step back to login, optionally carrying the
 * user's email.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import androidx.navigation.NavDirections
import com.weldaza.yogaroom.R

class MigrationStepTwoFragmentDirections private constructor() {
  private data class ActionMigrationStepTwoFragmentToLoginFragment(
    val userEmail: String? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_migrationStepTwoFragment_to_loginFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // A null email is still written, so the Bundle holds the "userEmail" key with a null
        // value.
        result.putString("userEmail", this.userEmail)
        return result
      }
  }

  companion object {
    fun toLoginAction(userEmail: String?): NavDirections =
        ActionMigrationStepTwoFragmentToLoginFragment(userEmail)
  }
}
