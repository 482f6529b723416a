/*
 * Supplies the argument-less navigation action from the POS buy services screen to the card update
 * screen, used by BuyFlowFragment.
 */
package com.weldaza.fma.views.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.yogaroom.R

class BuyServicesPosDirections private constructor() {
  companion object {
    fun profileUpdateCCDirections(): NavDirections =
        ActionOnlyNavDirections(R.id.action_buyServicesFragmentPos_to_profileUpdateCCFragment)
  }
}
