package com.weldaza.fma.views.fragments

import android.os.Bundle
import androidx.navigation.NavArgs
import com.weldaza.fma.model.PKVEntity
import com.weldaza.fma.model.Perk

/**
 * Arguments of the Perkville redeem page ([PerkvilleRedeemFragment]): the gym's perks and the member's account
 * (`userEntity`), as [PerkvilleMainDirections] passes them.
 */
data class PerkvilleRedeemFragmentArgs(
    val perks: Array<Perk>,
    val entity: PKVEntity
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putParcelableArray("perks", perks)
        // Stored as Serializable under "userEntity", the key fromBundle reads.
        putSerializable("userEntity", entity)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PerkvilleRedeemFragmentArgs {
            // The Perk parcelables need the app's class loader to be read back.
            bundle.classLoader = PerkvilleRedeemFragmentArgs::class.java.classLoader
            // Missing perks give an empty array, but a missing "userEntity" fails the non-null
            // cast and throws.
            return PerkvilleRedeemFragmentArgs(
                bundle.getParcelableArray("perks").orEmpty().map { it as Perk }.toTypedArray(),
                bundle.getSerializable("userEntity") as PKVEntity
            )
        }
    }
}
