/*
 * Shows a profile wallet as a sectioned RecyclerView list of account balances, payment methods,
 * purchases, and empty or informational rows. The base adapter reports header rows itself. For
 * regular rows, getItemViewType picks one of four row kinds from the item's state and, for payment
 * methods, from the wrapped payment method. createItemViewHolder and getItemLayoutRes turn that
 * kind into a layout and a view-binding holder. bindItem maps the item through ProfileStateMapper
 * into a presentation object that the holder draws. Taps go back out through two listeners set
 * from outside: a no-argument one for the explore button and one that receives the row position
 * for the trash can.
 */
package com.weldaza.fma.feature.profile

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.core.domain.PaymentMethod as PaymentMethodEntity
import com.weldaza.fma.databinding.FragmentProfileEmptyActionRowBinding
import com.weldaza.fma.databinding.FragmentProfileWalletAccountBalanceRowBinding
import com.weldaza.fma.databinding.FragmentProfileWalletPaymentMethodRowBinding
import com.weldaza.fma.databinding.FragmentProfileWalletPurchaseBinding
import com.weldaza.fma.feature.common.view.onDebounceClickDo
import com.weldaza.fma.feature.profile.presentation.AccountBalancePresentation as AccountBalanceItem
import com.weldaza.fma.feature.profile.presentation.CreditCardPresentation
import com.weldaza.fma.feature.profile.presentation.EmptyVisitState
import com.weldaza.fma.feature.profile.presentation.ExploreAction
import com.weldaza.fma.feature.profile.presentation.ProfileState as ProfilePaymentMethodItemState
import com.weldaza.fma.feature.profile.presentation.ProfileStateMapper
import com.weldaza.fma.feature.profile.presentation.ProfileSummaryItem as PurchaseItem
import com.weldaza.fma.support.ColorUtils
import com.weldaza.fma.views.fragments.adapters.SectionedRecyclerAdapter
import com.weldaza.yogaroom.R
import java.lang.ref.WeakReference

/**
 * Header rows are inflated from the schedule header layout, with the section name placed in the
 * view whose id is android.R.id.text1; the names come from the namer built by
 * createHeaderProvider.
 */
class ProfileWalletAdapter(
    context: Context,
    items: List<ProfilePaymentMethodItemState>
) : SectionedRecyclerAdapter<ProfilePaymentMethodItemState>(
    context,
    R.layout.profile_schedule_header_row,
    android.R.id.text1,
    items,
    createHeaderProvider(context)
) {
    companion object {
        // View type the base adapter reports for regular (non-header) rows
        private const val TYPE_ITEM = -59
        /**
         * These are the row kinds this adapter adds on top of the base adapter's types. Each value
         * is matched in getItemViewType, bindItem, createItemViewHolder and getItemLayoutRes, so a
         * new kind has to be handled in all four.
         */
        private const val TYPE_PROFILE_STATE = -589
        private const val TYPE_ACCOUNT = -789
        private const val TYPE_PAYMENT_METHOD = -790
        private const val TYPE_PURCHASE = -791
        
        /**
         * Purchases get the purchase history label and an Account payment method gets the account
         * balance label. Every other payment method, and the resource-text and empty states, share
         * the payment methods label; for example, an EmptyState item is headed like a card.
         */
        fun createHeaderProvider(context: Context) = object : SectionedRecyclerAdapter.SectionNamer<ProfilePaymentMethodItemState> {
            override fun getSectionName(profileState: ProfilePaymentMethodItemState): String {
                return context.getString(
                    when (profileState) {
                        is ProfilePaymentMethodItemState.Purchase -> R.string.profile_wallet_purchase_history_section_header_label
                        is ProfilePaymentMethodItemState.PaymentMethodState -> {
                            when (profileState.paymentMethodEntity) {
                                is PaymentMethodEntity.Account -> R.string.profile_wallet_account_balance_section_header_label
                                is PaymentMethodEntity.PaymentMethodState,
                                is PaymentMethodEntity.ConnectCreditCard,
                                is PaymentMethodEntity.Gift,
                                is PaymentMethodEntity.Other -> R.string.profile_wallet_payment_methods_section_header_label
                            }
                        }
                        is ProfilePaymentMethodItemState.ResourceTextState,
                        is ProfilePaymentMethodItemState.EmptyState -> R.string.profile_wallet_payment_methods_section_header_label
                    }
                )
            }
        }
        
    }

    /**
     * The listeners are held only through weak references, so the caller has to keep its own
     * strong reference to the lambda. Once the lambda is collected, get() returns null and taps
     * are dropped without error.
     */
    private var clickListener: WeakReference<(() -> Unit)>? = null
    private var positionListener: WeakReference<((Int) -> Unit)>? = null
    
    /**
     * Replaces any earlier explore-button listener, wrapping the new lambda weakly like the field.
     */
    fun setClickListener(function: () -> Unit) {
        this.clickListener = WeakReference(function)
    }

    /**
     * The lambda receives the layout position of the row whose trash can was tapped, counted in
     * the full list with header rows included.
     */
    fun setPositionListener(function: (Int) -> Unit) {
        this.positionListener = WeakReference(function)
    }

    /**
     * Any type other than TYPE_ITEM, such as a header, is returned unchanged; only regular rows
     * are refined into the four row kinds.
     */
    override fun getItemViewType(position: Int): Int {
        val itemViewType = super.getItemViewType(position)
        if (itemViewType != TYPE_ITEM) {
            return itemViewType
        }
        // Account payment methods become TYPE_ACCOUNT and every other payment method becomes
        // TYPE_PAYMENT_METHOD. Purchases become TYPE_PURCHASE, and resource-text and empty states
        // share TYPE_PROFILE_STATE.
        return when (val item = getItem(position) as ProfilePaymentMethodItemState) {
            is ProfilePaymentMethodItemState.PaymentMethodState -> {
                when (item.paymentMethodEntity) {
                    is PaymentMethodEntity.Account -> TYPE_ACCOUNT
                    is PaymentMethodEntity.Gift,
                    is PaymentMethodEntity.ConnectCreditCard,
                    is PaymentMethodEntity.PaymentMethodState,
                    is PaymentMethodEntity.Other -> TYPE_PAYMENT_METHOD
                }
            }

            is ProfilePaymentMethodItemState.Purchase -> TYPE_PURCHASE

            is ProfilePaymentMethodItemState.ResourceTextState,
            is ProfilePaymentMethodItemState.EmptyState -> TYPE_PROFILE_STATE
        }
        
    }

    /**
     * Each branch casts the holder and the item to the types that createItemViewHolder and
     * getItemViewType chose for that view type. It then converts the item to a presentation object
     * before binding. Any other view type falls through the when without binding.
     */
    override fun bindItem(position: Int, holder: RecyclerView.ViewHolder?, viewType: Int) {
        when (viewType) {
            TYPE_PAYMENT_METHOD -> {
                (holder as PaymentMethodViewHolder).bind(
                    item = with(getItem(position) as ProfilePaymentMethodItemState.PaymentMethodState) {
                        // Gift and ConnectCreditCard go through toCardInfoItem, while
                        // PaymentMethodState and Other use toCreditCardItem; both yield the
                        // CreditCardPresentation the holder takes.
                        when (paymentMethodEntity) {
                            is PaymentMethodEntity.Gift,
                            is PaymentMethodEntity.ConnectCreditCard -> {
                                ProfileStateMapper.PaymentMethodItemMapper.toCardInfoItem(paymentMethodEntity, context)
                            }
                            else -> {
                                ProfileStateMapper.PaymentMethodItemMapper.toCreditCardItem(
                                    paymentMethodEntity,
                                    context
                                )
                            }
                        }
                    }
                )
            }

            TYPE_PURCHASE -> {
                (holder as PurchaseViewHolder).bind(
                    item = with(getItem(position) as ProfilePaymentMethodItemState.Purchase) {
                        ProfileStateMapper.ProfileItemMapper.toSummaryItem(this)
                    }
                )
            }

            // The Account cast holds because getItemViewType assigns TYPE_ACCOUNT only to items
            // whose payment method is an Account.
            TYPE_ACCOUNT -> {
                (holder as AccountBalanceViewHolder).bind(
                    item = with(getItem(position) as ProfilePaymentMethodItemState.PaymentMethodState) {
                        ProfileStateMapper.PaymentMethodItemMapper.toAccountBalanceItem(
                            paymentMethodEntity as PaymentMethodEntity.Account,
                            context
                        )
                    }
                )
            }

            // TYPE_PROFILE_STATE is assigned only to EmptyState and ResourceTextState, so the else
            // branch just leaves bindItem without binding.
            TYPE_PROFILE_STATE -> {
                (holder as EmptyActionPaymentMethodViewHolder).bind(
                    when (val entity = getItem(position)) {
                        is ProfilePaymentMethodItemState.EmptyState -> {
                            // Both states map, through different mapper methods, to the same
                            // EmptyVisitState shape, so one row layout serves both.
                            ProfileStateMapper.ProfileItemMapper.toEmptyWalletItem(
                                entity = entity,
                                context = context
                            )
                        }

                        is ProfilePaymentMethodItemState.ResourceTextState -> {
                            ProfileStateMapper.ProfileItemMapper.toEmptyActionItem(entity, context)
                        }

                        else -> return
                    }
                )
            }
        }
    }

    /**
     * Any view type not listed, TYPE_PAYMENT_METHOD included, gets a payment method holder,
     * matching the fallback layout in getItemLayoutRes.
     */
    override fun createItemViewHolder(viewType: Int, itemView: View): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_PROFILE_STATE -> {
                EmptyActionPaymentMethodViewHolder(FragmentProfileEmptyActionRowBinding.bind(itemView))
            }

            TYPE_PURCHASE -> {
                PurchaseViewHolder(FragmentProfileWalletPurchaseBinding.bind(itemView))
            }

            TYPE_ACCOUNT -> {
                AccountBalanceViewHolder(FragmentProfileWalletAccountBalanceRowBinding.bind(itemView))
            }

            else -> PaymentMethodViewHolder(FragmentProfileWalletPaymentMethodRowBinding.bind(itemView))
        }
    }

    /**
     * No count text is supplied for any section.
     */
    override fun getSectionCountText(): String {
        return ""
    }

    /**
     * The fallback matches createItemViewHolder's default, so an unlisted type inflates the layout
     * that FragmentProfileWalletPaymentMethodRowBinding binds to.
     */
    override fun getItemLayoutRes(viewType: Int): Int {
        return when (viewType) {
            TYPE_PAYMENT_METHOD -> R.layout.fragment_profile_wallet_payment_method_row
            
            TYPE_PURCHASE -> R.layout.fragment_profile_wallet_purchase
            
            TYPE_ACCOUNT -> R.layout.fragment_profile_wallet_account_balance_row

            TYPE_PROFILE_STATE -> R.layout.fragment_profile_empty_action_row

            else -> R.layout.fragment_profile_wallet_payment_method_row
        }
    }

    /**
     * Draws a card or gift card row. Each optional text is set when it is not blank and explicitly
     * hidden otherwise, because holders are reused for other items.
     */
    inner class PaymentMethodViewHolder(private val binding: FragmentProfileWalletPaymentMethodRowBinding) :
        SectionedRecyclerAdapter<ProfilePaymentMethodItemState>.ItemViewHolder(binding.root) {

        fun bind(item: CreditCardPresentation) {
            // A non-positive iconResId is treated as no icon and leaves the image view as it was.
            if (item.iconResId > 0) {
                binding.cardImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        item.iconResId
                    )
                )
            }

            binding.cardType.text = item.description

            // The last four digits and the gray segments beside them are shown or hidden together.
            if (item.lastFour.isNotBlank()) {
                binding.cardLastFourDigits.apply {
                    text = item.lastFour
                    isVisible = true
                }
                binding.graySegments.isVisible = true
            }
            else {
                binding.cardLastFourDigits.isVisible = false
                binding.graySegments.isVisible = false
            }

            // A row with a gift card balance shows the balance instead of the trash can; otherwise
            // the trash can appears unless the method is self-paid.
            if (item.giftCardBalance.isNotBlank()) {
                binding.giftCardBalance.apply {
                    text = item.giftCardBalance
                    isVisible = true
                }
                binding.trashCanImage.isVisible = false
            }
            else {
                binding.giftCardBalance.isVisible = false
                binding.trashCanImage.isVisible = !item.isSelfPaid

                // The handler is set through onDebounceClickDo on each bind of a row without a
                // balance. It reads layoutPosition when the tap happens and passes it to the
                // weakly held position listener.
                binding.trashCanImage.onDebounceClickDo {
                    positionListener?.get()?.invoke(layoutPosition)
                }
            }

            binding.cardSecondaryInfo.apply {
                text = item.giftCardNumber
                isVisible = item.giftCardNumber.isNotBlank()
            }

            if (item.expirationDate.isNotBlank()) {
                binding.cardExpirationInfo.apply {
                    text = item.expirationDate
                    isVisible = true
                }
            }
            else {
                binding.cardExpirationInfo.isVisible = false
            }

            // The colour is set even when the expiration text is hidden: the error text colour for
            // expired cards and the secondary text colour otherwise.
            val expirationColor = ColorUtils.getThemeColor(context, if (item.isExpired) R.attr.errorTextColor else R.attr.secondaryTextColor)
            binding.cardExpirationInfo.setTextColor(expirationColor)
        }
    }

    /**
     * Row shown for empty and informational wallet states, with an optional explore button.
     */
    private inner class EmptyActionPaymentMethodViewHolder(private val binding: FragmentProfileEmptyActionRowBinding) :
        SectionedRecyclerAdapter<ProfilePaymentMethodItemState>.ItemViewHolder(binding.root) {

        fun bind(item: EmptyVisitState) {
            binding.apply {

                emptyHeading.text = item.heading
                // A blank heading or subheading hides its text view, so a state may show only one
                // line.
                emptyHeading.isGone = item.heading.isBlank()
                emptySubheading.text = item.subheading
                emptySubheading.isGone = item.subheading.isBlank()

                // The explore button appears only for an ExploreActionLink, whose label becomes
                // the button text; a tap calls the weakly held click listener.
                if (item.action is ExploreAction.ExploreActionLink) {
                    exploreButton.isVisible = true
                    exploreButton.text = item.action.label
                    exploreButton.setOnClickListener {
                        clickListener?.get()?.invoke()
                    }
                } else {
                    exploreButton.isGone = true
                }
            }
        }
    }
    /**
     * Title and price are shown as given, and the date line is the profile_wallet_item_purchased
     * string formatted with item.secondary.
     */
    private inner class PurchaseViewHolder(private val binding: FragmentProfileWalletPurchaseBinding) :
        SectionedRecyclerAdapter<ProfilePaymentMethodItemState>.ItemViewHolder(binding.root) {

        fun bind(item: PurchaseItem) {
            binding.apply {
                purchaseName.text = item.title
                purchaseDate.text = context.getString(R.string.profile_wallet_item_purchased, item.secondary)
                purchasePrice.text = item.value
            }
        }
    }

    /**
     * The balance text colour comes from the presentation object, so this holder applies it
     * without choosing it.
     */
    private inner class AccountBalanceViewHolder(private val binding: FragmentProfileWalletAccountBalanceRowBinding) :
        SectionedRecyclerAdapter<ProfilePaymentMethodItemState>.ItemViewHolder(binding.root) {
            
        fun bind(item: AccountBalanceItem) {
            binding.apply {
                locationName.text = item.accountName
                balance.text = item.balanceText
                balance.setTextColor(item.balanceColor)
            }
        }
    }
}
