/*
 * Builds the navigation action from the third-party auth screen to its error dialog. The companion
 * factory wraps a title, a message and a retry bundle in a private NavDirections, and navigation
 * reads the action id and argument bundle from it.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.navigation.NavDirections
import com.weldaza.yogaroom.R
import java.io.Serializable

class ThirdPartyAuthFragmentDirections private constructor() {
    /**
     * Callers see only NavDirections, so the factory below is the only way to create this class.
     */
    private data class ActionThirdPartyAuthFragmentToThirdPartyAuthErrorDialogFragment(
        @StringRes
        public val dialogTitle: Int,
        @StringRes
        public val dialogMessage: Int,
        public val retryArgs: Bundle
    ) : NavDirections {
        public override fun getActionId(): Int = R.id.action_thirdPartyAuthFragment_to_thirdPartyAuthErrorDialogFragment

        /**
         * Builds a new Bundle on each call, with the two string resource ids stored as ints under
         * "dialogTitle" and "dialogMessage".
         */
        public override fun getArguments(): Bundle {
                val result = Bundle()
                result.putInt("dialogTitle", this.dialogTitle)
                result.putInt("dialogMessage", this.dialogMessage)
                // Bundle implements Parcelable, so this branch is the one taken and retryArgs is
                // stored whole under "retryArgs".
                if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
                    result.putParcelable("retryArgs", this.retryArgs as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
                    result.putSerializable("retryArgs", this.retryArgs as Serializable)
                } else {
                    throw UnsupportedOperationException(Bundle::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    public companion object {
        public fun actionToThirdPartyAuthErrorDialog(
            @StringRes dialogTitle: Int,
            @StringRes dialogMessage: Int,
            retryArgs: Bundle
        ): NavDirections =
                ActionThirdPartyAuthFragmentToThirdPartyAuthErrorDialogFragment(dialogTitle,
                dialogMessage, retryArgs)
    }
}
