/*
 * Shows a profile's visit schedule as a collapsible, sectioned list, placing each item under an
 * upcoming or previous header according to its direction. getItemViewType narrows the base
 * adapter's plain item type into upcoming, previous or empty row types. getItemLayoutRes and
 * createItemViewHolder turn that type into a layout and a holder, and bindItem casts the holder
 * back to fill it. Row, action and explore callbacks are set through setListeners and held weakly,
 * and holders read them only when a tap happens. Removing an item may append an empty placeholder
 * row to the upcoming section.
 */
package com.weldaza.fma.feature.profile

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.databinding.FragmentProfileEmptyActionRowBinding
import com.weldaza.fma.databinding.FragmentProfileSchedulePreviousVisitRowBinding
import com.weldaza.fma.databinding.FragmentProfileScheduleUpcomingVisitRowBinding
import com.weldaza.fma.databinding.ProfileScheduleHeaderRowBinding
import com.weldaza.fma.feature.common.view.onDebounceClickDo
import com.weldaza.fma.feature.profile.presentation.EmptyVisitState
import com.weldaza.fma.feature.profile.presentation.ExploreAction
import com.weldaza.fma.feature.profile.presentation.PreviousVisitPresentation
import com.weldaza.fma.feature.profile.presentation.PreviousVisitStatus
import com.weldaza.fma.feature.profile.presentation.DirectionState as VisitEntityPresentationState
import com.weldaza.fma.feature.profile.presentation.action.ButtonLabel
import com.weldaza.fma.feature.profile.presentation.mappers.isUpcoming
import com.weldaza.fma.feature.profile.presentation.mappers.toPresentation
import com.weldaza.fma.feature.profile.presentation.mappers.toPreviousVisitPresentation
import com.weldaza.fma.feature.profile.presentation.mappers.toUpcomingVisitPresentation
import com.weldaza.fma.feature.profile.update.VisitPeriod
import com.weldaza.fma.core.visit.VisitEntity
import com.weldaza.fma.theme.getTintedDrawable
import com.weldaza.fma.theme.resolveColorAttribute
import com.weldaza.fma.views.fragments.adapters.SectionedRecyclerAdapter
import com.weldaza.yogaroom.R
import java.lang.ref.WeakReference

/**
 * The header layout, its android.R.id.text1 view and the section namer go to the base adapter
 * along with the items; the namer decides each item's section from its direction.
 */
internal class ProfileScheduleVisitAdapter(
    context: Context,
    items: List<VisitEntityPresentationState>
) : SectionedRecyclerAdapter<VisitEntityPresentationState>(
    context,
    R.layout.profile_schedule_header_row,
    android.R.id.text1,
    items,
    createHeaderProvider(context)
) {
    /**
     * A weak reference does not keep its lambda reachable. Once the lambda is collected, get()
     * returns null and the tap does nothing. The Int passed along is the row's layoutPosition at
     * the time of the tap.
     */
    private var actionListenerRef: WeakReference<((ButtonLabel, Int) -> Unit)>? = null
    private var exploreListenerRef: WeakReference<((ExploreAction) -> Unit)>? = null
    private var clickListenerRef: WeakReference<((VisitEntity) -> Unit)>? = null

    /**
     * Returns an empty string for every section, so no count text is supplied for any header.
     */
    override fun getSectionCountText(): CharSequence = ""

    init {
        // HeaderViewHolder supplies the icon that turns as a section is expanded or collapsed.
        collapsible = true
    }

    fun setListeners(
        clickListener: (VisitEntity) -> Unit,
        actionListener: (ButtonLabel, Int) -> Unit,
        exploreListener: (ExploreAction) -> Unit,
    ) {
        // Each call replaces all three references. Holders look them up inside their click
        // lambdas, so listeners set after binding still apply to rows already on screen.
        clickListenerRef = WeakReference(clickListener)
        actionListenerRef = WeakReference(actionListener)
        exploreListenerRef = WeakReference(exploreListener)
    }

    // Once the upcoming section has no visits left, it gets an empty placeholder row
    override fun removeItem(position: Int): VisitEntityPresentationState {
        // The base removal runs first, so the emptiness check below already excludes the removed
        // item.
        val item = super.removeItem(position)
        // The label must equal the one the section namer returns for upcoming items, or the lookup
        // finds a different section.
        val upcomingSectionHeaderLabel = context.getString(R.string.profile_schedule_upcoming_section_header_label)
        if(getVisibleItems(upcomingSectionHeaderLabel).isEmpty()) {
            appendItem(VisitEntityPresentationState.Empty(VisitPeriod.UPCOMING))
        }
        // The removed item is returned, never the placeholder.
        return item
    }

    override fun getItemViewType(position: Int): Int =
        when(val viewType = super.getItemViewType(position)) {
            // Only the base ITEM type is refined; header rows and other types pass through
            // unchanged.
            ITEM -> {
                when (val item = getItem(position) as VisitEntityPresentationState) {
                    is VisitEntityPresentationState.Available -> if (item.entity.isUpcoming()) {
                        // An Available item whose entity isUpcoming() gets the upcoming row, and
                        // otherwise the previous row. Empty always maps to EMPTY.
                        VISIT_UPCOMING_ROW
                    } else {
                        VISIT_PREVIOUS_ROW
                    }

                    is VisitEntityPresentationState.Empty -> EMPTY
                }
            }
            else -> viewType
        }

    /**
     * Upcoming rows receive the whole state because they need its loading flags. Previous rows
     * receive only a presentation mapped from the entity.
     */
    override fun bindItem(position: Int, holder: RecyclerView.ViewHolder, viewType: Int) {
        val visit = getItem(position)
        when (visit) {
            is VisitEntityPresentationState.Empty -> {
                (holder as EmptyVisitEntityViewHolder).bindEmptyState(visit.toPresentation(context))
            }
            is VisitEntityPresentationState.Available -> {
                // viewType was derived from this same item in getItemViewType, so the holder casts
                // below match. Any other type binds nothing.
                when (viewType) {
                    VISIT_PREVIOUS_ROW ->
                        (holder as PreviousVisitEntityViewHolder).bindPreviousVisit(visit.entity.toPreviousVisitPresentation(context))
                    VISIT_UPCOMING_ROW ->
                        (holder as UpcomingVisitEntityViewHolder).bindUpcomingVisit(visit)
                }
            }
        }

    }

    /**
     * This method and getItemLayoutRes must cover the same three types; any other value throws.
     */
    override fun createItemViewHolder(
        viewType: Int,
        view: View
    ): RecyclerView.ViewHolder =
        when (viewType) {
            VISIT_UPCOMING_ROW -> {
                UpcomingVisitEntityViewHolder(FragmentProfileScheduleUpcomingVisitRowBinding.bind(view))
            }
            VISIT_PREVIOUS_ROW -> {
                PreviousVisitEntityViewHolder(FragmentProfileSchedulePreviousVisitRowBinding.bind(view))
            }
            EMPTY -> {
                EmptyVisitEntityViewHolder(FragmentProfileEmptyActionRowBinding.bind(view))
            }
            else -> {
                throw IllegalStateException("Invalid view type")
            }
        }

    override fun createSectionHeaderViewHolder(view: View): SectionHeaderViewHolder =
        HeaderViewHolder(ProfileScheduleHeaderRowBinding.bind(view))

    override fun getItemLayoutRes(viewType: Int): Int =
        when (viewType) {
            VISIT_UPCOMING_ROW -> R.layout.fragment_profile_schedule_upcoming_visit_row
            VISIT_PREVIOUS_ROW -> R.layout.fragment_profile_schedule_previous_visit_row
            EMPTY -> R.layout.fragment_profile_empty_action_row
            else -> throw IllegalStateException("Invalid view type")
        }

    /**
     * Shared base for the three item holders; it adds nothing to ItemViewHolder.
     */
    private open inner class BaseVisitViewHolder(view: View) : ItemViewHolder(view)

    private inner class UpcomingVisitEntityViewHolder(
        private val binding: FragmentProfileScheduleUpcomingVisitRowBinding
    ) : BaseVisitViewHolder(binding.root) {

        fun bindUpcomingVisit(itemState: VisitEntityPresentationState.Available) {
            val visit = itemState.entity
            val presentation = visit.toUpcomingVisitPresentation(context)
            // Set again on every bind because holders are reused. The lambda captures this bind's
            // itemState, so a tap reports the visit that is shown now.
            itemView.setOnClickListener { clickListenerRef?.get()?.invoke(itemState.entity) }

            binding.apply {
                startDate.text = presentation.startDate
                startTime.text = presentation.startTime
                timeZone.text = presentation.timeZone
                // An empty or blank time zone hides its view instead of leaving a gap.
                timeZone.visibility = if (presentation.timeZone.isNotBlank()) View.VISIBLE else View.GONE
                duration.text = presentation.duration
                className.text = presentation.className
                if (presentation.staffName.isNotBlank()) {
                    staffName.text = presentation.staffName
                    staffName.visibility = View.VISIBLE
                    // A substitute is shown with the label and the brand secondary color;
                    // otherwise the label is hidden and the secondary text color is used.
                    staffSubstituteLabel.visibility = if (presentation.substitute) View.VISIBLE else View.GONE
                    staffName.setTextColor(
                        staffName.context.resolveColorAttribute(
                            if (presentation.substitute) {
                                R.attr.brandColorSecondary
                            } else {
                                R.attr.secondaryTextColor
                            }
                        )
                    )
                } else {
                    staffName.visibility = View.GONE
                }
                locationName.text = presentation.locationName
                // The waitlist label and position appear together, and only when a position string
                // exists.
                if (presentation.waitlistPosition.isNotEmpty()) {
                    waitlistPosition.text = presentation.waitlistPosition
                    waitlistLabel.visibility = View.VISIBLE
                    waitlistPosition.visibility = View.VISIBLE
                } else {
                    waitlistLabel.visibility = View.GONE
                    waitlistPosition.visibility = View.GONE
                }

                // While the secondary action loads, the icon is null, the text is empty and the
                // progress bar shows in their place. When loading ends, the tinted live stream
                // icon and the label return.
                secondaryAction.icon =
                    if (itemState.secondaryActionLoading) {
                        null
                    } else {
                        secondaryAction.context.getTintedDrawable(
                            secondaryAction.context.resolveColorAttribute(R.attr.brandContrastingColor),
                            R.drawable.ic_live_stream
                        )
                    }
                secondaryProgressBar.visibility = if (itemState.secondaryActionLoading) View.VISIBLE else View.GONE
                // Visibility depends only on the label: EmptyLabel hides the button whether or not
                // it is loading.
                secondaryAction.visibility =
                    if (presentation.secondaryAction != ButtonLabel.EmptyLabel) View.VISIBLE else View.GONE
                secondaryAction.text = if (itemState.secondaryActionLoading) "" else presentation.secondaryAction.text
                secondaryAction.onDebounceClickDo {
                    // layoutPosition is read when the tap happens, so the listener gets the row's
                    // current position even after earlier rows were removed.
                    actionListenerRef?.get()?.invoke(presentation.secondaryAction, layoutPosition)
                }

                primaryProgressBar.visibility = if (itemState.primaryActionLoading) View.VISIBLE else View.GONE
                // The primary button's visibility is never changed here. Only its text is cleared
                // while it loads, and its tap uses a plain listener without debouncing.
                actionButton.text = if (!itemState.primaryActionLoading) presentation.primaryAction.text else ""
                actionButton.setOnClickListener {
                    actionListenerRef?.get()?.invoke(presentation.primaryAction, layoutPosition)
                }
            }
        }
    }

    private inner class HeaderViewHolder(
        private val binding: ProfileScheduleHeaderRowBinding
    ) : SectionHeaderViewHolder(binding.root) {

        override fun getIconView(): View = binding.rightIcon

        /**
         * The header icon sits at 180 degrees while expanded and at 0 while collapsed.
         */
        override fun getExpandedRotation(): Int = ROTATION
        override fun getCollapsedRotation(): Int = 0
    }

    private inner class PreviousVisitEntityViewHolder(
        private val binding: FragmentProfileSchedulePreviousVisitRowBinding
    ) : BaseVisitViewHolder(binding.root) {

        fun bindPreviousVisit(item: PreviousVisitPresentation) {
            // Previous rows react to no tap on the row itself. Only the action button, when shown,
            // reacts.
            itemView.setOnClickListener(null)

            binding.apply {
                startDate.text = item.startDate
                startTime.text = item.startTime
                timeZone.text = item.timeZone
                timeZone.visibility = if (item.timeZone.isNotBlank()) View.VISIBLE else View.GONE
                duration.text = item.duration
                className.text = item.className
                if (item.staffName.isNotBlank()) {
                    staffName.text = item.staffName
                    staffName.visibility = View.VISIBLE
                } else {
                    staffName.visibility = View.GONE
                }
                locationName.text = item.locationName

                when(val status = item.status) {
                    is PreviousVisitStatus.Reviewed -> {
                        ratingBar.visibility = View.VISIBLE
                        // A rating appears only for Reviewed status, converted to Float for the
                        // rating bar. Any other status hides the bar.
                        ratingBar.rating = status.review.rating.toFloat()
                    }
                    else -> ratingBar.visibility = View.GONE
                }

                when(val action = item.action) {
                    is ButtonLabel.EmptyLabel -> {
                        // EmptyLabel hides the button. Any other label shows it with its text and
                        // a debounced tap that reports the label and the row's position.
                        actionButton.visibility = View.GONE
                    }
                    else -> {
                        actionButton.visibility = View.VISIBLE
                        actionButton.text = action.text
                        actionButton.onDebounceClickDo {
                            actionListenerRef?.get()?.invoke(action, layoutPosition)
                        }
                    }
                }
            }
        }
    }

    private inner class EmptyVisitEntityViewHolder(
        private val binding: FragmentProfileEmptyActionRowBinding
    ) : BaseVisitViewHolder(binding.root) {
        /**
         * Heading and subheading are always written. The explore button appears only for an
         * ExploreActionLink and passes that link to the explore listener.
         */
        fun bindEmptyState(state: EmptyVisitState) {
            binding.apply {
                emptyHeading.text = state.heading
                emptySubheading.text = state.subheading

                val action = state.action
                if(action is ExploreAction.ExploreActionLink) {
                    exploreButton.visibility = View.VISIBLE
                    exploreButton.text = action.label
                    exploreButton.setOnClickListener {
                        exploreListenerRef?.get()?.invoke(action)
                    }
                } else {
                    exploreButton.visibility = View.GONE
                }
            }
        }
    }

    companion object {
        /**
         * Degrees the header icon turns to while its section is expanded.
         */
        private const val ROTATION = 180

        // View types: ITEM is the base adapter's plain item row type
        private const val ITEM = -59
        /**
         * The custom row types are negative values distinct from ITEM and from each other, so they
         * never collide with the type the base adapter returns for plain items.
         */
        private const val VISIT_UPCOMING_ROW = -590
        private const val VISIT_PREVIOUS_ROW = -591
        private const val EMPTY = -589

        /**
         * Lives in the companion because it is called in the superclass constructor arguments,
         * where no instance members exist yet. It therefore takes the context as a parameter.
         */
        fun createHeaderProvider(context: Context) =
            object : SectionNamer<VisitEntityPresentationState> {
                override fun getSectionName(item: VisitEntityPresentationState): String {
                    return context.getString(
                        if (item.direction == VisitPeriod.UPCOMING) {
                            R.string.profile_schedule_upcoming_section_header_label
                        } else {
                            R.string.profile_schedule_previous_section_header_label
                        }
                    )
                }
            }
    }
}
