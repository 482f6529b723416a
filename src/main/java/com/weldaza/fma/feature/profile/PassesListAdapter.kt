/*
 * Shows pass states in a collapsible, sectioned list with three item row kinds: empty, active and
 * inactive. Items are grouped under a heading chosen by each item's isActive flag.
 * getItemViewType, getItemLayoutRes and createItemViewHolder must agree on the same three private
 * type codes. bindItem then casts the holder using the same empty and active tests. The explore
 * listener is held weakly and is read only when the empty row's button is clicked.
 */
package com.weldaza.fma.feature.profile

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.databinding.FragmentProfileEmptyActionRowBinding
import com.weldaza.fma.databinding.PassInfoBinding as FragmentProfilePassesActivePassRowBinding
import com.weldaza.fma.databinding.InactivePassItemBinding as FragmentProfilePassesInactivePassRowBinding
import com.weldaza.fma.databinding.ProfileScheduleHeaderRowBinding
import com.weldaza.fma.feature.common.view.onDebounceClickDo
import com.weldaza.fma.feature.profile.presentation.ActivePassPresentation
import com.weldaza.fma.feature.profile.presentation.EmptyVisitState
import com.weldaza.fma.feature.profile.presentation.ExploreAction
import com.weldaza.fma.feature.profile.presentation.InactivePassPresentation
import com.weldaza.fma.feature.profile.presentation.PassState
import com.weldaza.fma.feature.profile.presentation.mapper.toActivePassView
import com.weldaza.fma.feature.profile.presentation.mapper.toInactivePassView
import com.weldaza.fma.feature.profile.presentation.mapper.toPresentation
import com.weldaza.fma.views.fragments.adapters.SectionedRecyclerAdapter
import com.weldaza.yogaroom.R
import java.lang.ref.WeakReference

/**
 * showDetails reaches only the empty-state mapping. Pass rows are mapped the same way whatever its
 * value.
 */
internal class PassesListAdapter(
    private val showDetails: Boolean,
    context: Context,
    items: List<PassState>
) : SectionedRecyclerAdapter<PassState>(
    context, R.layout.profile_schedule_header_row, android.R.id.text1,
    items, createHeaderTextProvider(context)
) {

    init {
        setCollapsible(true)
    }

    /**
     * Weak reference, so the adapter does not keep the lambda alive. Once it is collected, get()
     * returns null and explore clicks do nothing.
     */
    private var listener: WeakReference<(ExploreAction) -> Unit>? = null

    /**
     * Replaces any earlier listener. Bound rows read the field at click time, so they pick up the
     * new one without rebinding.
     */
    fun setListener(listener: (ExploreAction) -> Unit) {
        this.listener = WeakReference(listener)
    }

    override fun getSectionCountText(): String = ""

    /**
     * Turns item rows into one of three private codes and passes header and other base types
     * through unchanged. For example, a PassItem with isActive false maps to -607
     * (INACTIVE_PASS_VIEW_TYPE), and an Empty state maps to -605.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val rowType = super.getItemViewType(position)) {
            // -59 marks a regular item row; any other type comes from the base adapter
            -59 -> when (val item = getItem(position) as PassState) {
                is PassState.Empty -> EMPTY_VIEW_TYPE
                is PassState.PassItem -> if (item.isActive) ACTIVE_PASS_VIEW_TYPE else INACTIVE_PASS_VIEW_TYPE
            }
            else -> rowType
        }
    }

    /**
     * Casts the holder using the same Empty and isActive tests as getItemViewType, so the holder
     * created for this position's type is the one cast here. index is not used.
     */
    override fun bindItem(position: Int, holder: RecyclerView.ViewHolder?, index: Int) {
        when (val item = getItem(position) as PassState) {
            is PassState.Empty -> (holder as EmptyPassViewHolder).bind(
                item.toPresentation(
                    showDetails,
                    context
                )
            )
            is PassState.PassItem -> {
                if (item.isActive) {
                    (holder as ActivePassViewHolder).bind(
                        item.pass.toActivePassView(context)
                    )
                } else {
                    (holder as InactivePassViewHolder).bind(
                        item.pass.toInactivePassView(context)
                    )
                }
            }
        }
    }

    /**
     * Only codes produced by getItemViewType are accepted. Header rows are built by
     * createSectionHeaderViewHolder instead.
     */
    override fun createItemViewHolder(
        viewType: Int,
        view: View
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            EMPTY_VIEW_TYPE -> EmptyPassViewHolder(FragmentProfileEmptyActionRowBinding.bind(view))
            ACTIVE_PASS_VIEW_TYPE -> ActivePassViewHolder(FragmentProfilePassesActivePassRowBinding.bind(view))
            INACTIVE_PASS_VIEW_TYPE -> InactivePassViewHolder(FragmentProfilePassesInactivePassRowBinding.bind(view))
            else -> throw IllegalStateException("Invalid view type")
        }
    }

    override fun createSectionHeaderViewHolder(convertView: View): SectionHeaderViewHolder {
        return ScheduleHeaderViewHolder(ProfileScheduleHeaderRowBinding.bind(convertView))
    }

    /**
     * Must stay paired with createItemViewHolder. Each binding's bind(view) checks for its own
     * view IDs and throws if the inflated layout lacks them.
     */
    override fun getItemLayoutRes(viewType: Int): Int {
        return when (viewType) {
            EMPTY_VIEW_TYPE -> R.layout.fragment_profile_empty_action_row
            ACTIVE_PASS_VIEW_TYPE -> R.layout.fragment_profile_passes_active_pass_row
            INACTIVE_PASS_VIEW_TYPE -> R.layout.fragment_profile_passes_inactive_pass_row
            else -> throw IllegalStateException("Invalid view type")
        }
    }

    /**
     * The header's right icon turns to 180 degrees when its section is expanded and to 0 when
     * collapsed.
     */
    private inner class ScheduleHeaderViewHolder(private val binding: ProfileScheduleHeaderRowBinding) :
        SectionHeaderViewHolder(binding.root) {

        override fun getCollapsedRotation(): Int = 0

        override fun getExpandedRotation(): Int = 180

        override fun getIconView(): View = binding.rightIcon
    }

    /**
     * Gives the three item holders a shared ItemViewHolder parent. T is not used in its body.
     */
    private abstract inner class BasePassViewHolder<T>(itemView: View) : ItemViewHolder(itemView) {

    }

    private inner class EmptyPassViewHolder(private val binding: FragmentProfileEmptyActionRowBinding) : BasePassViewHolder<EmptyVisitState>(binding.root) {
        lateinit var item: EmptyVisitState

        fun bind(item: EmptyVisitState) {
            this.item = item

            binding.emptyHeading.text = item.heading
            binding.emptySubheading.text = item.subheading
            val action = item.action

            // The explore button is shown with the action's label only for an ExploreActionLink.
            // Any other action hides it, and no click handler is set.
            if (action is ExploreAction.ExploreActionLink) {
                binding.exploreButton.visibility = View.VISIBLE
                binding.exploreButton.text = action.label

                binding.exploreButton.onDebounceClickDo {
                    // The listener is looked up on each click, so the click is ignored if none was
                    // set or its lambda has been collected.
                    listener?.get()?.invoke(item.action)
                }
            } else {
                binding.exploreButton.visibility = View.GONE
            }
        }
    }

    private inner class ActivePassViewHolder(private val binding: FragmentProfilePassesActivePassRowBinding) : BasePassViewHolder<ActivePassPresentation>(binding.root) {
        lateinit var item: ActivePassPresentation

        /**
         * Stores the presentation in item, then copies description, renewal date and remaining
         * text into the row.
         */
        fun bind(item: ActivePassPresentation) {
            this.item = item

            binding.passDescription.text = item.description
            binding.passRenewalDate.text = item.renewalDate
            binding.passRemaining.text = item.remaining
        }
    }

    private inner class InactivePassViewHolder(private val binding: FragmentProfilePassesInactivePassRowBinding) : BasePassViewHolder<InactivePassPresentation>(binding.root) {
        lateinit var item: InactivePassPresentation

        /**
         * Stores the presentation in item, then copies its description and usage text into the
         * row.
         */
        fun bind(item: InactivePassPresentation) {
            this.item = item

            binding.description.text = item.description
            binding.usage.text = item.usage
        }
    }

    companion object {
        /**
         * Negative item type codes, kept distinct from -59, which the base adapter returns for
         * item rows.
         */
        private const val EMPTY_VIEW_TYPE = -605

        private const val ACTIVE_PASS_VIEW_TYPE = -606

        private const val INACTIVE_PASS_VIEW_TYPE = -607

        /**
         * Names each item's section from PassState.isActive. Active and inactive items therefore
         * fall under two heading strings, and an Empty state is placed by its own isActive value.
         */
        fun createHeaderTextProvider(context: Context): SectionedRecyclerAdapter.SectionNamer<PassState> =
            object : SectionedRecyclerAdapter.SectionNamer<PassState> {
                override fun getSectionName(item: PassState): String =
                    context.getString(if (item.isActive) R.string.passes_item_active else R.string.passes_item_inactive)
            }
    }
}
