package com.weldaza.fma.feature.login

import android.os.Bundle
import androidx.navigation.NavDirections
import com.weldaza.yogaroom.R

class MigrationStepTwoFragmentDirections private constructor() {
  private data class ActionMigrationStepTwoFragmentToLoginFragment(
    val userEmail: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_migrationStepTwoFragment_to_loginFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("userEmail", this.userEmail)
        return result
      }
  }

  companion object {
    fun toLoginAction(userEmail: String?): NavDirections =
        ActionMigrationStepTwoFragmentToLoginFragment(userEmail)
  }
}
