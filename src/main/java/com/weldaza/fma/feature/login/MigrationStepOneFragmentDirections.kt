/*
 * Supplies the single direction out of the first migration step, passing the same MigrationParam
 * on to step two under the key "param".
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.weldaza.fma.feature.login.presentation.param.MigrationParam
import com.weldaza.yogaroom.R
import java.io.Serializable

class MigrationStepOneFragmentDirections private constructor() {
  private data class ActionMigrationStepOneFragmentToMigrationStepTwoFragment(
    val param: MigrationParam
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_migrationStepOneFragment_to_migrationStepTwoFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        // Decided from MigrationParam's class rather than the instance. Parcelable is preferred,
        // and enums land in the Serializable branch since Java enums are Serializable.
        if (Parcelable::class.java.isAssignableFrom(MigrationParam::class.java)) {
          result.putParcelable("param", this.param as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MigrationParam::class.java)) {
          result.putSerializable("param", this.param as Serializable)
        } else {
          // Thrown from getArguments, so a MigrationParam that is neither type fails when
          // navigation reads the arguments, not when the action is created.
          throw UnsupportedOperationException(MigrationParam::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun migrationStepTwoAction(param: MigrationParam): NavDirections =
        ActionMigrationStepOneFragmentToMigrationStepTwoFragment(param)
  }
}
