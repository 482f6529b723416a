/*
 * Binds the next-visit card to a NextVisitViewModel, whose twelve LiveData values drive the card's
 * texts, icon and view visibility, and sends taps on the card and its two buttons back to that
 * view model. Each observed LiveData has a local field id whose change handler sets one dirty bit
 * and asks for a rebind. executeBindings then takes and clears the bits, re-reads only the values
 * whose bit, the view-model bit or the full-rebind bit is set, and updates the matching views.
 * Observer callbacks, setters and the binding pass change the dirty bits under the instance lock.
 */
package com.weldaza.fma.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.weldaza.fma.generated.callback.ClickListener;
import com.weldaza.fma.binding.BindingAdapters;
import com.weldaza.fma.feature.home.presentation.NextVisitState;
import com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitViewModel;
import com.weldaza.fma.imaging.ImageBindings;
import com.weldaza.yogaroom.R;

public class VisitCardBinding extends NextVisitModuleBinding implements ClickListener.ClickHandler {

    /**
     * With no included layouts, mapBindings gathers only views of this layout.
     */
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Views found by resource id rather than by binding tag go to fixed slots of the bindings
        // array: next_visit_title to slot 13 and visit_actions_barrier to slot 14, the last two of
        // the 15 slots.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.next_visit_title, 13);
        viewsWithIds.put(R.id.visit_actions_barrier, 14);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final CardView cardView;
    /**
     * Pending-change bits. The field starts as all ones, but the constructor's invalidateAll
     * replaces that value with the full-rebind bit before any binding pass. Change handlers,
     * setViewModel and invalidateAll set bits, and executeBindings reads and clears them.
     */
    private long dirtyFlags = -1L;
    /**
     * The constructor builds the three click listeners once. Each one carries a source id that
     * onClick switches on.
     */
    @Nullable
    private final android.view.View.OnClickListener startClickListener;
    @Nullable
    private final android.view.View.OnClickListener cancelClickListener;
    @Nullable
    private final android.view.View.OnClickListener rescheduleClickListener;

    public VisitCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings walks the inflated views into an array of 15 slots, matching binding tags
        // and the id table above.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 15,
                includedLayouts, viewsWithIds));
    }

    private VisitCardBinding(DataBindingComponent bindingComponent, View root,
                             Object[] bindings) {
        // 12 is the number of local field ids, 0 to 11, used by the LiveData registrations and
        // onFieldChange. The views handed up are taken from fixed slots of the mapped array.
        super(bindingComponent, root, 12
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (com.google.android.material.button.MaterialButton) bindings[9]
                , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[10]
                , (android.widget.Button) bindings[11]
                , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[12]
                , (androidx.constraintlayout.widget.Barrier) bindings[14]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Binding tags in the layout are needed only by mapBindings, so each bound view's tag is
        // cleared once its slot is filled.
        this.rootLayout.setTag(null);
        this.cardView = (CardView) bindings[1];
        this.cardView.setTag(null);
        this.icon.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.detail.setTag(null);
        this.badge.setTag(null);
        this.date.setTag(null);
        this.time.setTag(null);
        this.actionButton.setTag(null);
        this.primaryProgress.setTag(null);
        this.secondaryButton.setTag(null);
        this.secondaryProgress.setTag(null);
        // Tags the root with this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // listeners
        this.startClickListener = new ClickListener(this, 1);
        this.cancelClickListener = new ClickListener(this, 3);
        this.rescheduleClickListener = new ClickListener(this, 2);
        // Sets the full-rebind bit and schedules the first pass, so the listeners and every view
        // get set once.
        invalidateAll();
    }

    /**
     * Handles local field 9, which is registered to secondaryActionVisibleData, by setting bit
     * 0x200. fieldId 0 means the LiveData value itself changed; any other id returns false and
     * asks for no rebind.
     */
    private boolean onChangeStatusFlag(LiveData<Boolean> status, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 10, liveStreamVisibleData, maps to bit 0x400.
     */
    private boolean onChangeMediatorBoolean(MediatorLiveData<Boolean> mediatorLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 4, actionBlockedData, maps to bit 0x10.
     */
    private boolean onChangeLoadingFlag(LiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 0, cancelBlockedData, maps to bit 0x1. That bit drives the secondary button text
     * and, with field 9, the secondary progress.
     */
    private boolean onChangeEnabledFlag(LiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 2, actionLabelEventData, maps to bit 0x4, which drives the action button icon.
     */
    private boolean onChangeMediatorIntegerA(MediatorLiveData<Integer> mediatorLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 1, primaryActionLabelData, maps to bit 0x2, which drives the action button text.
     */
    private boolean onChangeMediatorIntegerB(MediatorLiveData<Integer> mediatorLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 7, primaryActionVisibleData, maps to bit 0x80, which drives the badge
     * visibility.
     */
    private boolean onChangeVisibleFlag(LiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 11, actionEnabledData, maps to bit 0x800, which drives the date visibility and,
     * with field 5, the count visibility.
     */
    private boolean onChangeActionFlag(LiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 8, titleData, maps to bit 0x100. It shares the subtitle block with field 6.
     */
    private boolean onChangeStringA(LiveData<String> stringB, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 6, subtitleData, maps to bit 0x40.
     */
    private boolean onChangeStringB(LiveData<String> stringA, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 3, visitStateData, maps to bit 0x8, which drives the staff name and staff image.
     */
    private boolean onChangeUiState(LiveData<NextVisitState> uiState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 5, attendeeCountData, maps to bit 0x20. It is used for both the count text and
     * its visibility.
     */
    private boolean onChangeCount(LiveData<Integer> count, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the view model at tap time, so a model set after the listeners were attached is still
     * the one called. With no view model set, the tap does nothing.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitViewModel state = this.state;
                boolean stateJavaLangObjectNull = false;


                stateJavaLangObjectNull = (state) != (null);
                if (stateJavaLangObjectNull) {


                    state.onNavigateClicked();
                }
                break;
            }
            case 2: {
                com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitViewModel state = this.state;
                boolean stateJavaLangObjectNull = false;


                stateJavaLangObjectNull = (state) != (null);
                if (stateJavaLangObjectNull) {


                    state.onPrimaryActionClicked();
                }
                break;
            }
            case 3: {
                com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitViewModel state = this.state;
                boolean stateJavaLangObjectNull = false;


                stateJavaLangObjectNull = (state) != (null);
                if (stateJavaLangObjectNull) {


                    state.onCancelClicked();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The pending bits are taken and cleared in one locked step. A change that arrives during
        // this pass therefore sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bits 0x1-0x800 follow the view model's LiveData fields, 0x1000 the view model
        // itself and 0x2000 a full rebind; higher bits record which branch a value took.
        NextVisitViewModel state = this.state;
        LiveData<Boolean> cancelInProgress = null;
        Boolean cancelInProgressValue = null;
        boolean cancelInProgressUnboxed = false;
        String secondaryButtonText = null;
        int actionTextRes = 0;
        boolean actionTextResMissing = false;
        Integer actionIconRes = null;
        boolean hasActionIcon = false;
        String staffImageUrl = null;
        String staffName = null;
        Boolean actionInProgress = null;
        LiveData<Integer> count = null;
        Integer countValue = null;
        String countText = null;
        String timeText = null;
        String dateWithSeparator = null;
        boolean timeMissing = false;
        Boolean staffImageVisible = null;
        Boolean cancelButtonVisible = null;
        boolean cancelButtonVisibleUnboxed = false;
        Boolean headerVisible = null;
        Boolean dateVisible = null;
        boolean dateVisibleUnboxed = false;

        // Each read below runs when its field bit, the view-model bit 0x1000 or the full-rebind
        // bit 0x2000 is set. With none of 0x3fff set, this pass changes no view.
        if ((dirtyFlags & 0x3fffL) != 0) {
            if ((dirtyFlags & 0x3001L) != 0) {
                // updateLiveDataRegistration points field 0's observer at the current LiveData and
                // drops the previous one when the view model has changed. A null LiveData only
                // removes the observer.
                cancelInProgress = state != null ? state.cancelBlockedData() : null;
                updateLiveDataRegistration(0, cancelInProgress);
                cancelInProgressValue = cancelInProgress != null ? cancelInProgress.getValue() : null;
                // safeUnbox turns a null Boolean into false, so a missing value counts as not in
                // progress.
                cancelInProgressUnboxed = ViewDataBinding.safeUnbox(cancelInProgressValue);
                if ((dirtyFlags & 0x3001L) != 0) {
                    if (cancelInProgressUnboxed) {
                        // The high bits set from here on record which branch a value took. They
                        // live only in the local copy and are discarded after this pass.
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                // While cancelling is in progress, the button shows the empty_message string
                // instead of the cancel_button label.
                secondaryButtonText = cancelInProgressUnboxed
                        ? secondaryButton.getResources().getString(R.string.empty_message)
                        : secondaryButton.getResources().getString(R.string.cancel_button);
            }
            if ((dirtyFlags & 0x3002L) != 0) {
                LiveData<Integer> actionTextResData = state != null ? state.primaryActionLabelData() : null;
                updateLiveDataRegistration(1, actionTextResData);
                actionTextRes = ViewDataBinding.safeUnbox(actionTextResData != null ? actionTextResData.getValue() : null);
                // A null label id unboxes to 0, and 0 is never a valid resource id. It therefore
                // marks a missing label, which later gives an empty button text instead of a
                // getString call.
                actionTextResMissing = actionTextRes == 0;
                if ((dirtyFlags & 0x3002L) != 0) {
                    if (actionTextResMissing) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x3004L) != 0) {
                LiveData<Integer> actionIconResData = state != null ? state.actionLabelEventData() : null;
                updateLiveDataRegistration(2, actionIconResData);
                // The icon id stays boxed, so null rather than 0 marks a missing icon.
                actionIconRes = actionIconResData != null ? actionIconResData.getValue() : null;
                hasActionIcon = actionIconRes != null;
                if ((dirtyFlags & 0x3004L) != 0) {
                    if (hasActionIcon) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
            }
            if ((dirtyFlags & 0x3008L) != 0) {
                LiveData<NextVisitState> nextVisitStateData = state != null ? state.visitStateData() : null;
                updateLiveDataRegistration(3, nextVisitStateData);
                NextVisitState nextVisitState = nextVisitStateData != null ? nextVisitStateData.getValue() : null;
                // With no visit state, the staff name and image URL stay null, and those nulls are
                // what the detail text and the badge receive.
                if (nextVisitState != null) {
                    staffImageUrl = nextVisitState.getStaffImageUrl();
                    staffName = nextVisitState.getStaffName();
                }
            }
            if ((dirtyFlags & 0x3010L) != 0) {
                LiveData<Boolean> actionInProgressData = state != null ? state.actionBlockedData() : null;
                updateLiveDataRegistration(4, actionInProgressData);
                actionInProgress = actionInProgressData != null ? actionInProgressData.getValue() : null;
            }
            if ((dirtyFlags & 0x3020L) != 0) {
                count = state != null ? state.attendeeCountData() : null;
                updateLiveDataRegistration(5, count);
                countValue = count != null ? count.getValue() : null;
                // A count of 3 gives "#3". A null count gives "#null", because string
                // concatenation prints null.
                countText = "#" + (countValue != null ? countValue.toString() : null);
            }
            // The subtitle depends on fields 6 and 8, so this block reruns when either bit 0x40 or
            // bit 0x100 is set.
            if ((dirtyFlags & 0x3140L) != 0) {
                LiveData<String> timeData = state != null ? state.subtitleData() : null;
                LiveData<String> dateData = state != null ? state.titleData() : null;
                updateLiveDataRegistration(6, timeData);
                updateLiveDataRegistration(8, dateData);
                timeText = timeData != null ? timeData.getValue() : null;
                String dateText = dateData != null ? dateData.getValue() : null;
                // A null time is replaced after this block by the enrollment_time_tbd string. Bits
                // 0x8000 and 0x4000 record which case applied.
                timeMissing = timeText == null;
                dateWithSeparator = dateText + " | ";
                if ((dirtyFlags & 0x3140L) != 0) {
                    dirtyFlags |= timeMissing ? 0x8000L : 0x4000L;
                }
            }
            if ((dirtyFlags & 0x3080L) != 0) {
                LiveData<Boolean> staffImageVisibleData = state != null ? state.primaryActionVisibleData() : null;
                updateLiveDataRegistration(7, staffImageVisibleData);
                // This value sets the badge visibility further down.
                staffImageVisible = staffImageVisibleData != null ? staffImageVisibleData.getValue() : null;
            }
            if ((dirtyFlags & 0x3201L) != 0) {
                LiveData<Boolean> cancelButtonVisibleData = state != null ? state.secondaryActionVisibleData() : null;
                updateLiveDataRegistration(9, cancelButtonVisibleData);
                // Field 9 decides the secondary button's visibility and, together with field 0,
                // the secondary progress visibility.
                cancelButtonVisible = cancelButtonVisibleData != null ? cancelButtonVisibleData.getValue() : null;
                cancelButtonVisibleUnboxed = ViewDataBinding.safeUnbox(cancelButtonVisible);
                if ((dirtyFlags & 0x3201L) != 0) {
                    if (cancelButtonVisibleUnboxed) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
            }
            if ((dirtyFlags & 0x3400L) != 0) {
                LiveData<Boolean> headerVisibleData = state != null ? state.liveStreamVisibleData() : null;
                updateLiveDataRegistration(10, headerVisibleData);
                // Field 10 shows or hides the icon and the title together.
                headerVisible = headerVisibleData != null ? headerVisibleData.getValue() : null;
            }
            if ((dirtyFlags & 0x3820L) != 0) {
                LiveData<Boolean> dateVisibleData = state != null ? state.actionEnabledData() : null;
                updateLiveDataRegistration(11, dateVisibleData);
                // actionEnabledData sets the date view's visibility and, when the count is
                // positive, the time view's visibility.
                dateVisible = dateVisibleData != null ? dateVisibleData.getValue() : null;
                dateVisibleUnboxed = ViewDataBinding.safeUnbox(dateVisible);
                if ((dirtyFlags & 0x3820L) != 0) {
                    if (dateVisibleUnboxed) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
            }
        }
        // Bit 0x80000 means the secondary button is visible. The cancel state is read again
        // because a pass started only by bit 0x200 skips the first block and would leave
        // cancelInProgressUnboxed at its false default. Example: field 9 turns true while
        // cancelling is already in progress, so the flags hold 0x200, this block reads true and
        // the progress becomes visible.
        if ((dirtyFlags & 0x80000L) != 0) {
            LiveData<Boolean> cancelInProgressData = state != null ? state.cancelBlockedData() : cancelInProgress;
            updateLiveDataRegistration(0, cancelInProgressData);
            cancelInProgressUnboxed = ViewDataBinding.safeUnbox(cancelInProgressData != null ? cancelInProgressData.getValue() : cancelInProgressValue);
            if ((dirtyFlags & 0x3001L) != 0) {
                if (cancelInProgressUnboxed) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
        }
        Drawable actionIcon = null;
        if ((dirtyFlags & 0x20000L) != 0) {
            // The drawable is loaded from the root view's context, and only when an icon id is
            // present.
            actionIcon = getRoot().getContext().getDrawable(ViewDataBinding.safeUnbox(actionIconRes));
        }
        String subtitleText = null;
        if ((dirtyFlags & 0x3140L) != 0) {
            if (timeMissing) {
                // A date text D and a time text T give "D | T". A null time puts the
                // enrollment_time_tbd string after the separator instead.
                timeText = getRoot().getContext().getString(R.string.enrollment_time_tbd);
            }
            subtitleText = dateWithSeparator + timeText;
        }
        // getString runs only on the non-zero branch, so a missing label id never reaches it.
        String actionText = (dirtyFlags & 0x1000000L) != 0 ? getRoot().getContext().getString(actionTextRes) : null;
        boolean countPositive = false;
        // Bit 0x200000 means actionEnabledData is true. The count is read again because a pass
        // started only by bit 0x800 skipped the count block. A null count unboxes to 0, which is
        // not positive.
        if ((dirtyFlags & 0x200000L) != 0) {
            LiveData<Integer> countData = state != null ? state.attendeeCountData() : count;
            updateLiveDataRegistration(5, countData);
            countPositive = ViewDataBinding.safeUnbox(countData != null ? countData.getValue() : countValue) > 0;
        }
        Drawable actionButtonIcon = null;
        if ((dirtyFlags & 0x3004L) != 0) {
            actionButtonIcon = hasActionIcon ? actionIcon : null;
        }
        // The secondary progress shows only when the secondary button is visible and cancelling is
        // in progress.
        boolean secondaryProgressVisible = (dirtyFlags & 0x3201L) != 0 && cancelButtonVisibleUnboxed && cancelInProgressUnboxed;
        // The count view shows only when actionEnabledData is true and the count is above zero.
        boolean countVisible = (dirtyFlags & 0x3820L) != 0 && dateVisibleUnboxed && countPositive;
        String actionButtonText = null;
        if ((dirtyFlags & 0x3002L) != 0) {
            actionButtonText = actionTextResMissing ? "" : actionText;
        }
        // Listeners are attached only on a full rebind. A later setViewModel sets just 0x1000,
        // which is enough because onClick reads the current view model at tap time.
        if ((dirtyFlags & 0x2000L) != 0) {
            this.cardView.setOnClickListener(this.startClickListener);
            this.actionButton.setOnClickListener(this.rescheduleClickListener);
            this.secondaryButton.setOnClickListener(this.cancelClickListener);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
            BindingAdapters.setVisible(this.icon, headerVisible);
            BindingAdapters.setVisible(this.title, headerVisible);
        }
        if ((dirtyFlags & 0x3140L) != 0) {
            TextViewBindingAdapter.setText(this.subtitle, subtitleText);
        }
        if ((dirtyFlags & 0x3008L) != 0) {
            TextViewBindingAdapter.setText(this.detail, staffName);
            // The badge gets the staff image URL, and the default staff drawable is passed in
            // alongside it.
            ImageBindings.bindImage(this.badge, staffImageUrl, null, "circleCrop", AppCompatResources.getDrawable(this.badge.getContext(), R.drawable.ic_staff_picture_default), 48);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
            BindingAdapters.setVisible(this.badge, staffImageVisible);
        }
        // The date view follows actionEnabledData alone, so this mask leaves out the count bit
        // 0x20.
        if ((dirtyFlags & 0x3800L) != 0) {
            BindingAdapters.setVisible(this.date, dateVisible);
        }
        if ((dirtyFlags & 0x3020L) != 0) {
            TextViewBindingAdapter.setText(this.time, countText);
        }
        if ((dirtyFlags & 0x3820L) != 0) {
            BindingAdapters.setVisible(this.time, countVisible);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
            TextViewBindingAdapter.setText(this.actionButton, actionButtonText);
        }
        if ((dirtyFlags & 0x3004L) != 0) {
            // A null drawable clears the button icon when no icon id is set.
            this.actionButton.setIcon(actionButtonIcon);
        }
        if ((dirtyFlags & 0x3010L) != 0) {
            BindingAdapters.setVisible(this.primaryProgress, actionInProgress);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            TextViewBindingAdapter.setText(this.secondaryButton, secondaryButtonText);
        }
        // The secondary button's visibility depends only on field 9, so bit 0x1 is not in this
        // mask.
        if ((dirtyFlags & 0x3200L) != 0) {
            BindingAdapters.setVisible(this.secondaryButton, cancelButtonVisible);
        }
        if ((dirtyFlags & 0x3201L) != 0) {
            BindingAdapters.setVisible(this.secondaryProgress, secondaryProgressVisible);
        }
    }

    /**
     * The view model is stored before bit 0x1000 is marked, so the next pass re-reads and
     * re-registers every LiveData from it. notifyPropertyChanged(2) reports the change under the
     * same variable id that setVariable accepts, and requestRebind schedules the pass.
     */
    @Override
    public void setViewModel(@Nullable com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitViewModel state) {
        this.state = state;
        synchronized (this) {
            dirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Returns true while any bit is pending, including a full rebind that has not run yet.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites the pending bits rather than adding to them. 0x2000 is in every view-update mask,
     * so no pending change is lost.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    /**
     * Maps each local field id to its handler, and every handler sets bit 1 << localFieldId; for
     * example, field 5 sets 0x20. Unknown ids return false, meaning there is nothing to rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeEnabledFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return onChangeMediatorIntegerB((androidx.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 2:
                return onChangeMediatorIntegerA((androidx.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 3:
                return onChangeUiState((androidx.lifecycle.LiveData<com.weldaza.fma.feature.home.presentation.NextVisitState>) object, fieldId);
            case 4:
                return onChangeLoadingFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5:
                return onChangeCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 6:
                return onChangeStringB((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7:
                return onChangeVisibleFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 8:
                return onChangeStringA((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 9:
                return onChangeStatusFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 10:
                return onChangeMediatorBoolean((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 11:
                return onChangeActionFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 2, the view model, is known; any other id returns false. A value of
        // another type makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
