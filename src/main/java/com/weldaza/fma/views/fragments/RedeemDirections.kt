/*
 * Supplies the argument-less navigation action from the Perkville redeem screen to the vouchers
 * screen; only the companion factory can be used.
 */
package com.weldaza.fma.views.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.yogaroom.R

class RedeemDirections private constructor() {
  companion object {
    fun vouchersDirections(): NavDirections =
        ActionOnlyNavDirections(R.id.action_perkvilleRedeemFragment_to_perkvilleVouchersFragment)
  }
}
