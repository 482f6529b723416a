/*
 * Builds the navigation actions leading out of the Perkville main screen. Two carry no arguments,
 * three carry a perks array, and one of those also carries a user entity. Because the holder class
 * and its data classes are private, callers can only get a NavDirections through the companion
 * factories.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.fma.model.PKVEntity
import com.weldaza.fma.model.Perk
import com.weldaza.yogaroom.R
import java.io.Serializable

class PerkvilleMainDirections private constructor() {
  /**
   * As a data class holding an array, equality compares the array reference, so two instances with
   * equal contents are not equal. toString uses contentToString to print the elements instead.
   */
  private data class ToPerksDirections(
    val perks: Array<Perk>
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      // The destination must read the perks under this exact key.
      result.putParcelableArray("perks", this.perks)
      return result
    }

    override fun getActionId(): Int = R.id.action_perkvilleMainFragment_to_perkvillePerksFragment

    override fun toString(): String =
        "ActionPerkvilleMainFragmentToPerkvillePerksFragment(perks=" + perks.contentToString() + ")"
  }

  /**
   * This class is identical to ToPerksDirections except for its action id.
   */
  private data class ToInviteDirections(
    val perks: Array<Perk>
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putParcelableArray("perks", this.perks)
      return result
    }

    override fun getActionId(): Int = R.id.action_perkvilleMainFragment_to_perkvilleInviteFragment

    override fun toString(): String =
        "ActionPerkvilleMainFragmentToPerkvilleInviteFragment(perks=" + perks.contentToString() + ")"
  }

  private data class ToRedeemDirections(
    val perks: Array<Perk>,
    val userEntity: PKVEntity
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putParcelableArray("perks", this.perks)
      // PKVEntity is checked at runtime, with Parcelable first, so a type implementing both is
      // stored as Parcelable. If it implements neither, the exception is thrown when the arguments
      // are read during navigation, not when the object is built.
      if (Parcelable::class.java.isAssignableFrom(PKVEntity::class.java)) {
        result.putParcelable("userEntity", this.userEntity as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PKVEntity::class.java)) {
        result.putSerializable("userEntity", this.userEntity as Serializable)
      } else {
        throw UnsupportedOperationException(PKVEntity::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun getActionId(): Int = R.id.action_perkvilleMainFragment_to_perkvilleRedeemFragment

    override fun toString(): String =
        "ActionPerkvilleMainFragmentToPerkvilleRedeemFragment(perks=" + perks.contentToString() +
            ", userEntity=" + userEntity + ")"
  }

  companion object {
    fun subscribeDirections(): NavDirections =
        ActionOnlyNavDirections(R.id.action_perkvilleMainFragment_to_perkvilleSubscribeFragment)

    fun vouchersDirections(): NavDirections =
        ActionOnlyNavDirections(R.id.action_perkvilleMainFragment_to_perkvilleVouchersFragment)

    /**
     * Each call makes a new directions object around the caller's array, so the array itself is
     * not copied.
     */
    fun perksDirections(perks: Array<Perk>): NavDirections = ToPerksDirections(perks)

    fun inviteDirections(perks: Array<Perk>): NavDirections = ToInviteDirections(perks)

    fun redeemDirections(perks: Array<Perk>, userEntity: PKVEntity): NavDirections =
        ToRedeemDirections(perks, userEntity)
  }
}
