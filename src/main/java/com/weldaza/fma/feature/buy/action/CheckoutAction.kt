/*
 * Describes the next step the buy flow takes for a chosen catalog item or package. Three subtypes
 * start a checkout or contract details directly and hold a bare CatalogItem or CatalogPackage. The
 * other four wrap a CatalogItemOrPackageContainer, which getContainer reads back without the
 * caller having to match each subtype.
 */
package com.weldaza.fma.feature.buy.action

import com.weldaza.fma.feature.profile.identity.AllowCreateProfileResult
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItem
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.galrelor.android.api.sales.model.pos.packages.CatalogPackage

sealed class CheckoutAction {

    data class StartCatalogItemCheckout(val catalogItem: CatalogItem) : CheckoutAction()
    data class StartContractDetails(val catalogPackage: CatalogPackage) : CheckoutAction()
    data class StartPackageCheckout(val catalogPackage: CatalogPackage) : CheckoutAction()

    data class PromptForEditProfile(val item: CatalogItemOrPackageContainer) : CheckoutAction()
    /**
     * Carries an AllowCreateProfileResult alongside the container.
     */
    data class PromptForCallToCompleteProfile(
        val item: CatalogItemOrPackageContainer,
        val allowCreateProfileResult: AllowCreateProfileResult
    ) : CheckoutAction()

    data class PromptForBilling(val item: CatalogItemOrPackageContainer) : CheckoutAction()
    data class UnknownAction(val item: CatalogItemOrPackageContainer) : CheckoutAction()


    /**
     * Returns null for the three Start actions because they hold no container. The when is an
     * exhaustive expression over the sealed subtypes, so any new subtype must be added here or the
     * code will not compile.
     */
    fun getContainer(): CatalogItemOrPackageContainer? {
        return when (this) {
            is StartCatalogItemCheckout -> null
            is StartContractDetails -> null
            is StartPackageCheckout -> null

            is PromptForEditProfile -> this.item
            is PromptForCallToCompleteProfile -> this.item
            is PromptForBilling -> this.item
            is UnknownAction -> this.item
        }
    }
}
