/*
 * Decides what checkout should do when a catalog item or package is picked. It checks the
 * subscriber's profile first, then sets exactly one CheckoutAction on selectionState. reselectItem
 * repeats that decision for the container held by the last action.
 */
package com.weldaza.fma.feature.buy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.api.SingleLiveEvent
import com.weldaza.fma.feature.buy.action.CheckoutAction
import com.weldaza.fma.feature.navigation.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.profile.params.GetUserProfileParam
import com.weldaza.fma.feature.profile.params.GetUserProfileParam.Companion.andCreateUser
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import kotlinx.coroutines.launch

internal class PosServicesViewModel(
    private val getSubscriberClientHasRequiredInfo: GetSubscriberClientHasRequiredInfo
) : ViewModel() {

    val selectionState = SingleLiveEvent<CheckoutAction>()

    fun itemSelected(item: CatalogItemOrPackageContainer) {
        viewModelScope.launch {
            val result = getSubscriberClientHasRequiredInfo.invoke(
                GetUserProfileParam().andCreateUser()
            )

            val catalogItem = item.item
            val catalogItemPackage = item.`package`

            // Profile gaps take priority over the item, in this order: required fields, then a
            // creatable profile, then billing. Only after these checks is the item used, and a
            // direct item is checked before a package.
            selectionState.value = when {
                result.needsRequiredFields ->
                    CheckoutAction.PromptForCallToCompleteProfile(item, result.canCreateProfile)
                result.profileCreatable ->
                    CheckoutAction.PromptForEditProfile(item)
                result.needsBillingInfo ->
                    CheckoutAction.PromptForBilling(item)
                catalogItem != null ->
                    CheckoutAction.StartCatalogItemCheckout(catalogItem)
                // A contract package opens its details screen instead of going straight to package
                // checkout.
                catalogItemPackage != null ->
                    if (catalogItemPackage.isContract) {
                        CheckoutAction.StartContractDetails(catalogItemPackage)
                    } else {
                        CheckoutAction.StartPackageCheckout(catalogItemPackage)
                    }
                else ->
                    CheckoutAction.UnknownAction(item)
            }
        }
    }

    /**
     * Does nothing when no action has been set or getContainer returns null. Otherwise it runs the
     * whole check again, so the profile state is fetched anew.
     */
    fun reselectItem() {
        selectionState.value?.getContainer()?.let(this::itemSelected)
    }
}
