/*
 * Supplies the direction from the third-party auth error dialog to the third-party auth screen. It
 * passes the same two arguments, provider and title, that LoginFragmentDirections2's
 * thirdPartyAuthAction sends to that screen.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.weldaza.yogaroom.R
import com.galrelor.connect.utils.OpenIdProvider
import java.io.Serializable

class ThirdPartyAuthErrorDialogFragmentDirections private constructor() {
  private data class ActionThirdPartyAuthErrorDialogFragmentToThirdPartyAuthFragment(
    val openIdProvider: OpenIdProvider,
    val title: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_thirdPartyAuthErrorDialogFragment_to_thirdPartyAuthFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        // The serialization form is chosen from OpenIdProvider's declared class: Parcelable first,
        // then Serializable, which covers enums; otherwise getArguments throws.
        if (Parcelable::class.java.isAssignableFrom(OpenIdProvider::class.java)) {
          result.putParcelable("openIdProvider", this.openIdProvider as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OpenIdProvider::class.java)) {
          result.putSerializable("openIdProvider", this.openIdProvider as Serializable)
        } else {
          throw UnsupportedOperationException(OpenIdProvider::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The key names match LoginFragmentDirections2's action to the same destination, so both
        // routes deliver the arguments the same way.
        result.putString("title", this.title)
        return result
      }
  }

  companion object {
    fun thirdPartyAuthAction(openIdProvider: OpenIdProvider, title: String): NavDirections =
        ActionThirdPartyAuthErrorDialogFragmentToThirdPartyAuthFragment(openIdProvider, title)
  }
}
