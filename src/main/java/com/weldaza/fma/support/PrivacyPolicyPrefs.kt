/*
 * Stores the privacy policy dismissal as a millisecond timestamp in the private "FMAPref"
 * preferences. Zero, which is also the default when the key is unset, means not dismissed.
 */
package com.weldaza.fma.support

import android.content.Context
import android.content.SharedPreferences
import java.util.Date

/**  A class get or set privacy policy data. */
object PrivacyPolicyPrefs {
  private fun getPrefs(context: Context): SharedPreferences {
    return context.getSharedPreferences("FMAPref", Context.MODE_PRIVATE)
  }

  @JvmStatic
  fun getPrivacyPolicyDismissalTime(context: Context): Long {
    return getPrefs(context).getLong("privacy_policy_dismissal_time", 0)
  }

  @JvmStatic
  fun isPrivacyPolicyDismissed(context: Context): Boolean {
    return getPrivacyPolicyDismissalTime(context) != 0L
  }

  @JvmStatic
  fun setPrivacyPolicyDismissed(context: Context, dismissed: Boolean = true) {
    // Passing false writes 0, so isPrivacyPolicyDismissed reports false again.
    val dismissalTime = if (dismissed) Date().time else 0L
    getPrefs(context).edit().putLong("privacy_policy_dismissal_time", dismissalTime).apply()
  }
}
