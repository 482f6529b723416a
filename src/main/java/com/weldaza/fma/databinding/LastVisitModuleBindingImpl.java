/*
 * Keeps the last visit module in sync with LastVisitViewModel by recording changed inputs as bits
 * in mDirtyFlags and, on rebind, re-reading only the affected LiveData. setViewModel and the four
 * change handlers set bits under the instance lock. executeBindings then takes and clears the
 * mask, re-registers observers for each LiveData it reads, and writes text, rating, image,
 * visibility and the click listener to the views. Taps on the rate button come back through
 * onClick, which forwards them to the view model.
 */
package com.weldaza.fma.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.RatingBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.weldaza.fma.feature.home.presentation.LastVisitState;
import com.weldaza.fma.feature.home.presentation.viewmodel.LastVisitViewModel;
import com.weldaza.fma.imaging.ImageBindings;
import com.weldaza.fma.binding.BindingAdapters;
import com.weldaza.yogaroom.R;

public class LastVisitModuleBindingImpl extends LastVisitModuleBinding implements com.weldaza.fma.generated.callback.ClickListener.ClickHandler {

    /**
     * No included layouts are declared, so null is passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by id rather than by tag go into the slots listed here: 6 for the title and 7
     * for the card. Both slots sit in the eight-entry array read by the private constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.last_visit_title, 6);
        sViewsWithIds.put(R.id.last_visit_card_view, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Created once in the constructor with source id 1. It is attached to the rate button only
     * when the 0x20 flag is present.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * mapBindings scans the layout once and returns eight entries. Their index order matches the
     * casts below: 0 root, 1 photo, 2 name, 3 date, 4 rating bar, 5 button, 6 title, 7 card.
     */
    public LastVisitModuleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LastVisitModuleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of LiveData slots, matching the localFieldId values 0 to 3 used by
        // onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RatingBar) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tag on every mapped view, including the root LinearLayout. setRootTag then
        // stores this binding on the root so it can later be found from that view.
        this.rateButton.setTag(null);
        this.dateText.setTag(null);
        this.nameText.setTag(null);
        this.ratingBar.setTag(null);
        this.photo.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.weldaza.fma.generated.callback.ClickListener(this, 1);
        // The first pass runs with only 0x20 set. Every read mask (0x31, 0x32, 0x34, 0x38)
        // contains that bit, so all views are filled and the listener is attached even before a
        // view model exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask rather than ORing into it. Because 0x20 alone passes every
                // branch test in executeBindings, a full rebind still follows.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true while any bit is set, including the 0x20 left by the constructor until
            // the first executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the only one this layout accepts. Any other id leaves the binding
        // untouched and returns false, so the caller can tell it was not applied.
        if (2 == variableId) {
            setViewModel((com.weldaza.fma.feature.home.presentation.viewmodel.LastVisitViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.weldaza.fma.feature.home.presentation.viewmodel.LastVisitViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of every read mask, so a new view model makes all four LiveData be
            // re-read and re-registered. It does not reattach the click listener, which needs
            // 0x20.
            mDirtyFlags |= 0x10L;
        }
        // Notifies under id 2, the same id that setVariable maps to the view model.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot maps to one dirty bit: 0 to 0x1, 1 to 0x2, 2 to 0x4, 3 to 0x8. An unknown slot
        // returns false and changes nothing.
        switch (localFieldId) {
            case 0 :
                return onVisibilityChanged((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onReviewFlagChanged((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onLoadingChanged((androidx.lifecycle.LiveData<com.weldaza.fma.feature.home.presentation.LastVisitState>) object, fieldId);
            case 3 :
                return onStateChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 carries eligibilityMerged, whose bit 0x1 drives the rate button's visibility. Only
     * fieldId 0, the LiveData value itself, marks the slot dirty; any other field id returns
     * false.
     */
    private boolean onVisibilityChanged(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 carries enabledMerged; its bit 0x2 drives the rating bar's visibility.
     */
    private boolean onReviewFlagChanged(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 carries hasLastVisit, so setting 0x8 re-reads it and updates only the photo's
     * visibility.
     */
    private boolean onStateChanged(androidx.lifecycle.LiveData<java.lang.Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 is registered for viewModel.lastVisit, so setting 0x4 refreshes the button text,
     * date, name, rating and photo.
     */
    private boolean onLoadingChanged(androidx.lifecycle.LiveData<com.weldaza.fma.feature.home.presentation.LastVisitState> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared in one locked step. A bit set by another thread after
        // this point stays in mDirtyFlags for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LastVisitViewModel viewModel = mViewModel;
        MediatorLiveData<Boolean> viewModelEligibilityMerged = null;
        Boolean viewModelEligibilityMergedValue = null;
        MediatorLiveData<Boolean> viewModelEnabledMerged = null;
        Boolean viewModelEnabledMergedValue = null;
        LiveData<LastVisitState> viewModelLastVisit = null;
        LastVisitState viewModelLastVisitValue = null;
        String viewModelLastVisitImageUrl = null;
        Integer viewModelLastVisitRating = null;
        String viewModelLastVisitDate = null;
        Long viewModelLastVisitReviewId = null;
        String viewModelLastVisitName = null;
        int safeUnboxViewModelLastVisitRating = 0;
        boolean viewModelLastVisitReviewIdNull = false;
        String reviewButtonText = null;
        LiveData<Boolean> viewModelHasLastVisit = null;
        Boolean viewModelHasLastVisitValue = null;

        // 0x3f covers bits 0 to 5, and each block below tests its own mask of its LiveData bit
        // plus 0x10 and 0x20. Example: a change to lastVisit alone gives 0x4, which passes 0x34
        // but fails 0x31, 0x32 and 0x38, so only the lastVisit block runs.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.eligibilityMerged
                    viewModelEligibilityMerged = viewModel.getEligibilityMerged();
                }
                // This runs even when the view model or its LiveData is null. Slot 0 therefore
                // stops observing a LiveData from a previous view model instead of keeping a stale
                // observer.
                updateLiveDataRegistration(0, viewModelEligibilityMerged);
                if (viewModelEligibilityMerged != null) {
                    // read viewModel.eligibilityMerged.getValue()
                    viewModelEligibilityMergedValue = viewModelEligibilityMerged.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.enabledMerged
                    viewModelEnabledMerged = viewModel.getEnabledMerged();
                }
                updateLiveDataRegistration(1, viewModelEnabledMerged);
                if (viewModelEnabledMerged != null) {
                    // read viewModel.enabledMerged.getValue()
                    viewModelEnabledMergedValue = viewModelEnabledMerged.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.lastVisit
                    viewModelLastVisit = viewModel.getLastVisit();
                }
                // Registered before the value is read, so later changes to lastVisit reach
                // onFieldChange through slot 2.
                updateLiveDataRegistration(2, viewModelLastVisit);

                if (viewModelLastVisit != null) {
                    // read viewModel.lastVisit.getValue()
                    viewModelLastVisitValue = viewModelLastVisit.getValue();
                }

                // When lastVisit has no current value, every field stays null. The rating then
                // becomes 0 and reviewId counts as null, so the button shows the rate text.
                if (viewModelLastVisitValue != null) {
                    viewModelLastVisitImageUrl = viewModelLastVisitValue.getImageUrl();
                    viewModelLastVisitRating = viewModelLastVisitValue.getReviewRating();
                    viewModelLastVisitDate = viewModelLastVisitValue.getDateTime();
                    viewModelLastVisitReviewId = viewModelLastVisitValue.getReviewId();
                    viewModelLastVisitName = viewModelLastVisitValue.getName();
                }

                // safeUnbox turns a null rating into 0 so that setRating receives a plain number.
                safeUnboxViewModelLastVisitRating = ViewDataBinding.safeUnbox(viewModelLastVisitRating);
                // read viewModel.lastVisit.getValue().getReviewId() == null
                viewModelLastVisitReviewIdNull = (viewModelLastVisitReviewId) == (null);
                if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModelLastVisitReviewIdNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // Example: a reviewId of 17 selects edit_review_button, while a null reviewId
                // selects rating_rate_review.
                reviewButtonText = rateButton.getResources().getString(viewModelLastVisitReviewIdNull ? R.string.rating_rate_review : R.string.edit_review_button);
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.hasLastVisit
                    viewModelHasLastVisit = viewModel.getHasLastVisit();
                }
                updateLiveDataRegistration(3, viewModelHasLastVisit);
                if (viewModelHasLastVisit != null) {
                    // read viewModel.hasLastVisit.getValue()
                    viewModelHasLastVisitValue = viewModelHasLastVisit.getValue();
                }
            }
        }

        // Within this class only invalidateAll sets 0x20, so the listener is not reattached when
        // the view model changes.
        if ((dirtyFlags & 0x20L) != 0) {
            this.rateButton.setOnClickListener(mCallback1);
        }
        // These writes share the 0x34 mask with the reads above. Without that guard, the locals
        // here would still hold their null defaults and blank out the views.
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.rateButton, reviewButtonText);
            TextViewBindingAdapter.setText(this.dateText, viewModelLastVisitDate);
            TextViewBindingAdapter.setText(this.nameText, viewModelLastVisitName);
            RatingBarBindingAdapter.setRating(this.ratingBar, safeUnboxViewModelLastVisitRating);
            // Passes the possibly null image URL, no second value, the "circleCrop" string, the
            // drawable loaded from the photo's context, and 48 to ImageBindings.bindImage.
            ImageBindings.bindImage(this.photo, viewModelLastVisitImageUrl, null, "circleCrop", AppCompatResources.getDrawable(photo.getContext(), R.drawable.ic_staff_picture_default), 48);
        }
        // The Boolean is passed on as read and may be null when there is no view model or no value
        // yet.
        if ((dirtyFlags & 0x31L) != 0) {
            BindingAdapters.setVisible(this.rateButton, viewModelEligibilityMergedValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            BindingAdapters.setVisible(this.ratingBar, viewModelEnabledMergedValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            BindingAdapters.setVisible(this.photo, viewModelHasLastVisitValue);
        }
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.weldaza.fma.feature.home.presentation.viewmodel.LastVisitViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // sourceId is not checked because mCallback1, with id 1, is the only callback here.
        // Without a view model the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.navigateToDetail();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.eligibilityMerged
        flag 1 (0x2L): viewModel.enabledMerged
        flag 2 (0x4L): viewModel.lastVisit
        flag 3 (0x8L): viewModel.hasLastVisit
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.lastVisit.getValue().getReviewId() == null ? @string/rate_review_button : @string/edit_review_button
        flag 7 (0x80L): viewModel.lastVisit.getValue().getReviewId() == null ? @string/rate_review_button : @string/edit_review_button
    flag mapping end*/
}
