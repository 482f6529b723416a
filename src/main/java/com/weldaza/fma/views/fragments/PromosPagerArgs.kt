package com.weldaza.fma.views.fragments

import android.os.Bundle
import androidx.navigation.NavArgs
import com.weldaza.fma.core.data.remote.model.PromosGroup

/**
 * Arguments of the promotions pager ([PromosPagerFragment]): the promo group to show, which
 * `MoreFragmentDirections.toWhatsHot` puts under `PromosFragment.ARG_PROMOS_GROUP`.
 */
data class PromosPagerArgs(val promosGroup: PromosGroup?) : NavArgs {
    /**
     * A missing key gives a null group, not an error, since the cast is to a nullable type.
     */
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PromosPagerArgs =
            PromosPagerArgs(bundle.getSerializable("PromosFragment.ARG_PROMOS_GROUP") as PromosGroup?)
    }
}
