package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.util.isExpired
import com.weldaza.fma.core.domain.PaymentMethod as PaymentMethod2
import com.weldaza.fma.core.visit.UseCase2
import com.weldaza.fma.data.mapper.addStudioName
import com.weldaza.fma.data.mapper.toProfilePaymentMethodItemState
import com.weldaza.fma.feature.location.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.profile.params.TimestampFlag
import com.weldaza.fma.feature.profile.params2.GetProfilePaymentMethodItemsRequestParam
import com.weldaza.fma.feature.profile.presentation.ProfileState
import com.weldaza.fma.feature.profile.interactor.GetPurchaseHistory as PurchaseHistory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * Fetches and combines payment methods and purchase history for the profile
 * screen. Runs the payment-method and purchase-history requests in parallel and
 * combines the lists of [ProfileState] items into a single list.
 *
 * The payment methods flow also handles location changes (switching gyms).
 */
class GetProfilePaymentMethodItems(
    private val getSelectedGymInfo: GetSelectedGymInfo,
    private val getPaymentMethods: GetPaymentMethods,
    private val getPurchaseHistory: PurchaseHistory,
) : UseCase2<GetProfilePaymentMethodItemsRequestParam, List<ProfileState>> {

    /**
     * combine emits only after both flows have emitted once, and re-emits on either; payment items
     * always come before purchase items.
     */
    override operator fun invoke(param: GetProfilePaymentMethodItemsRequestParam?): Flow<List<ProfileState>> {
        // A null param is rejected up front, since both flows read forceRefresh from it.
        if (param == null) throw IllegalArgumentException()

        // Payment methods flow (observes location changes for gym switching)
        val paymentMethodItems = getSelectedGymInfo()
            .flatMapLatest { gymInfo ->
                getPaymentMethods(
                    TimestampFlag(
                        timestamp = gymInfo.siteId.toLong(),
                        enabled = param.forceRefresh
                    )
                ).map { payments ->
                    val items = payments
                        .filterNot { it is PaymentMethod2.ConnectCreditCard && it.expirationDate.isExpired() }
                        .map { payment ->
                            payment
                                .addStudioName(gymInfo.clientProfile.title)
                                .toProfilePaymentMethodItemState()
                        }

                    when {
                        // Checked before the card setting, so when every method is filtered out
                        // (e.g. all cards expired) only EmptyState shows, without an Add Card
                        // button.
                        items.isEmpty() -> {
                            listOf(ProfileState.EmptyState)
                        }
                        // Reached only with at least one item; the button is always last in the
                        // payment list.
                        gymInfo.settings.ccPaymentsEnabled -> {
                            // Append Add Card button if enabled
                            items.plus(ProfileState.ResourceTextState.AddCardButtonState)
                        }
                        else -> {
                            items
                        }
                    }
                }
            }

        // Purchase history flow (observes location changes for gym switching)
        val purchaseItems = getSelectedGymInfo()
            .flatMapLatest {
                // The gym value is unused. Each gym change cancels the pending request and reloads
                // history with the same forceRefresh flag.
                getPurchaseHistory(param.forceRefresh)
            }
            .map { purchases ->
                purchases
                    .map { purchase -> purchase.toProfilePaymentMethodItemState() }
            }

        // Combine both flows into a single flow
        return combine(
            paymentMethodItems,
            purchaseItems
        ) { paymentMethods, purchaseHistory ->
            paymentMethods + purchaseHistory
        }
    }
}
