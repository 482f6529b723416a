/*
 * Builds the navigation directions that leave the login screen: each companion factory returns a
 * NavDirections whose action id names the destination and whose Bundle carries that destination's
 * arguments. The Navigation library reads getActionId and getArguments from the returned object.
 * Because the data classes are private, callers can only get directions through the factories.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.fma.feature.login.presentation.param.MigrationParam
import com.weldaza.yogaroom.R
import com.galrelor.connect.utils.OpenIdProvider
import java.io.Serializable

class LoginFragmentDirections2 private constructor() {
  private data class ActionLoginFragmentToMigrationStepOneFragment(
    val param: MigrationParam
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_loginFragment_to_migrationStepOneFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        // The check is on the declared class, not the instance, so the same branch runs on every
        // call. Parcelable wins if a type implements both, and enums fall into the Serializable
        // branch because every Java enum is Serializable.
        if (Parcelable::class.java.isAssignableFrom(MigrationParam::class.java)) {
          result.putParcelable("param", this.param as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MigrationParam::class.java)) {
          result.putSerializable("param", this.param as Serializable)
        } else {
          // Reached only if MigrationParam is neither Parcelable nor Serializable. The exception
          // is thrown when the arguments are read, not when the action is created.
          throw UnsupportedOperationException(MigrationParam::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionLoginFragmentToThirdPartyAuthFragment(
    val openIdProvider: OpenIdProvider,
    val title: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_loginFragment_to_thirdPartyAuthFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(OpenIdProvider::class.java)) {
          result.putParcelable("openIdProvider", this.openIdProvider as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OpenIdProvider::class.java)) {
          result.putSerializable("openIdProvider", this.openIdProvider as Serializable)
        } else {
          throw UnsupportedOperationException(OpenIdProvider::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Stored under "title" next to "openIdProvider"; both keys must match the argument names
        // the destination declares.
        result.putString("title", this.title)
        return result
      }
  }

  companion object {
    /**
     * ActionOnlyNavDirections carries no arguments, so this destination receives an empty Bundle.
     */
    fun createAccountLandingAction(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loginFragment_to_createAccountLandingFragment)

    fun migrationStepOneAction(param: MigrationParam): NavDirections =
        ActionLoginFragmentToMigrationStepOneFragment(param)

    fun thirdPartyAuthAction(openIdProvider: OpenIdProvider, title: String): NavDirections =
        ActionLoginFragmentToThirdPartyAuthFragment(openIdProvider, title)
  }
}
