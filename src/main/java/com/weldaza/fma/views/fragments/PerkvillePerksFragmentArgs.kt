package com.weldaza.fma.views.fragments

import android.os.Bundle
import androidx.navigation.NavArgs
import com.weldaza.fma.model.Perk

/**
 * Arguments of the Perkville perks and invite pages ([PerkvillePerksFragment], [PerkvilleInviteFragment]): the gym's
 * perks, as [PerkvilleMainDirections] passes them.
 */
data class PerkvillePerksFragmentArgs(
    val perks: Array<Perk>
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putParcelableArray("perks", perks)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PerkvillePerksFragmentArgs {
            // The Perk parcelables need the app's class loader to be read back.
            bundle.classLoader = PerkvillePerksFragmentArgs::class.java.classLoader
            // A missing array gives no perks. An element that is not a Perk throws
            // ClassCastException.
            return PerkvillePerksFragmentArgs(
                bundle.getParcelableArray("perks").orEmpty().map { it as Perk }.toTypedArray()
            )
        }
    }
}
