/*
 * Binds one class booking item to a ClassCheckedInViewModel. The bookClass button, the status text
 * and icon, and the progress indicator follow the view model's isLoading and isCheckedIn LiveData,
 * and a click on the button calls checkIn. setViewModel, the LiveData observers and invalidateAll
 * only set bits in mDirtyFlags under the object's lock and then ask for a rebind. executeBindings
 * later takes and clears those bits and updates only the views whose inputs changed,
 * re-registering slots 0 and 1 so that observation follows the current view model.
 */
package com.weldaza.fma.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldaza.yogaroom.R;

public class BookClassItemBindingImpl extends BookingItemBinding implements com.weldaza.fma.generated.callback.ClickListener.ClickHandler {

    /**
     * Both lookup tables stay null because the layout has no included layouts and no extra id-only
     * views for mapBindings to collect.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    /**
     * The constructor's invalidateAll replaces this all-ones start value with 0x8 before any
     * binding runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public BookClassItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns five views indexed as the layout numbers them: 0 is the root
        // ConstraintLayout, 1 statusIcon, 2 statusText, 3 bookClass and 4 the progress indicator,
        // which matches the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BookClassItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: slot 0 holds isLoading and slot 1 holds
        // isCheckedIn once executeBindings registers them.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[4]
            );
        this.bookClass.setTag(null);
        this.statusText.setTag(null);
        this.statusIcon.setTag(null);
        this.progressIndicator.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new com.weldaza.fma.generated.callback.ClickListener(this, 1);
        // Runs last so that the first executeBindings sees the full-rebind bit 0x8, the only bit
        // that attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing loses nothing, because every mask tested in
                // executeBindings (0xf, 0xd, 0xe and 0x8) contains 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the only one handled here; any other id leaves the binding unchanged
        // and returns false.
        if (2 == variableId) {
            setViewModel((com.weldaza.fma.feature.book.classdetail.ClassCheckedInViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.weldaza.fma.feature.book.classdetail.ClassCheckedInViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies inside both the 0xd and 0xe masks, so a new view model makes the next
            // pass re-read both LiveData values and re-register both slots.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the slots given to updateLiveDataRegistration; a true result reports
        // that a dirty bit was set and a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangePrimaryState((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeSecondaryState((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePrimaryState(androidx.lifecycle.LiveData<java.lang.Boolean> PrimaryState, int fieldId) {
        // A LiveData change arrives with field id 0; any other id is ignored and returns false, so
        // no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondaryState(androidx.lifecycle.LiveData<java.lang.Boolean> SecondaryState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    // Dirty flags: 0x1 primaryState, 0x2 secondaryState, 0x4 viewModel, 0x8 full rebind;
    // the higher bits record which branch of each condition was taken.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that lands while the views are being
        // updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPrimaryState = null;
        java.lang.Boolean viewModelPrimaryStateGetValue = null;
        boolean viewModelPrimaryStateGetValue_1 = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSecondaryState = null;
        java.lang.Boolean viewModelSecondaryStateGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSecondaryStateGetValue = false;
        com.weldaza.fma.feature.book.classdetail.ClassCheckedInViewModel viewModel = mViewModel;
        java.lang.String viewModelSecondaryStateStatusTextAndroidStringClassCheckedInViewModelSecondaryStateStatusTextAndroidStringClassNotCheckedIn = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelPrimaryStateGetValue = false;
        android.graphics.drawable.Drawable viewModelSecondaryStateStatusIconAndroidDrawableIcCheckedInViewModelSecondaryStateStatusIconAndroidDrawableIcNotCheckedIn = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd covers isLoading, the view model and a full rebind, so isLoading is re-read
            // here only when one of its own inputs may have changed.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.primaryState
                        viewModelPrimaryState = viewModel.isLoading();
                    }
                // Passing null when there is no view model clears slot 0; passing a new LiveData
                // moves the observer to it.
                updateLiveDataRegistration(0, viewModelPrimaryState);


                if (viewModelPrimaryState != null) {
                    // read viewModel.primaryState.getValue()
                    viewModelPrimaryStateGetValue = viewModelPrimaryState.getValue();
                }
            }
                // isCheckedIn is read for any dirty bit, because the button's hidden state
                // combines it with isLoading whenever either of them changes.
                if (viewModel != null) {
                    // read viewModel.secondaryState
                    viewModelSecondaryState = viewModel.isCheckedIn();
                }
            updateLiveDataRegistration(1, viewModelSecondaryState);


            if (viewModelSecondaryState != null) {
                // read viewModel.secondaryState.getValue()
                viewModelSecondaryStateGetValue = viewModelSecondaryState.getValue();
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.secondaryState.getValue())
            androidxDatabindingViewDataBindingSafeUnboxViewModelSecondaryStateGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSecondaryStateGetValue);
            // safeUnbox maps a null value to false, so having no view model counts as not checked
            // in. Bit 0x20 marks checked in and 0x10 marks not checked in; only 0x10 makes a later
            // block fetch isLoading for the OR.
            if((dirtyFlags & 0xfL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelSecondaryStateGetValue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
    
                if((dirtyFlags & 0xeL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelSecondaryStateGetValue) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }

            // Picks the ic_checked_in icon and the class_checked_in string when checked in, and
            // the not-checked-in pair otherwise.
            if ((dirtyFlags & 0xeL) != 0) {

                // read androidx.appcompat.content.res.AppCompatResources.getDrawable(statusIcon.getContext(), androidxDatabindingViewDataBindingSafeUnboxViewModelSecondaryStateGetValue ? R.drawable.ic_checked_in : R.drawable.ic_not_checked_in)
                viewModelSecondaryStateStatusIconAndroidDrawableIcCheckedInViewModelSecondaryStateStatusIconAndroidDrawableIcNotCheckedIn = androidx.appcompat.content.res.AppCompatResources.getDrawable(statusIcon.getContext(), androidxDatabindingViewDataBindingSafeUnboxViewModelSecondaryStateGetValue ? R.drawable.ic_checked_in : R.drawable.ic_not_checked_in);
                // read statusText.getResources().getString(androidxDatabindingViewDataBindingSafeUnboxViewModelSecondaryStateGetValue ? R.string.class_checked_in : R.string.class_not_checked_in)
                viewModelSecondaryStateStatusTextAndroidStringClassCheckedInViewModelSecondaryStateStatusTextAndroidStringClassNotCheckedIn = statusText.getResources().getString(androidxDatabindingViewDataBindingSafeUnboxViewModelSecondaryStateGetValue ? R.string.class_checked_in : R.string.class_not_checked_in);
            }
        }

        // Example: a change to isCheckedIn alone sets only 0x2, so the 0xd block above is skipped.
        // When the value is false, this block then supplies the loading value that the OR needs.
        if ((dirtyFlags & 0x10L) != 0) {



                if (viewModel != null) {
                    // read viewModel.primaryState
                    viewModelPrimaryState = viewModel.isLoading();
                }
            updateLiveDataRegistration(0, viewModelPrimaryState);


            if (viewModelPrimaryState != null) {
                // read viewModel.primaryState.getValue()
                viewModelPrimaryStateGetValue = viewModelPrimaryState.getValue();
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.primaryState.getValue())
            androidxDatabindingViewDataBindingSafeUnboxViewModelPrimaryStateGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPrimaryStateGetValue);
        }

        // The button is hidden when the item is checked in or loading: checked in false with
        // loading true gives true, and both false gives false.
        if ((dirtyFlags & 0xfL) != 0) {

                // read (androidxDatabindingViewDataBindingSafeUnboxViewModelSecondaryStateGetValue) || (androidxDatabindingViewDataBindingSafeUnboxViewModelPrimaryStateGetValue)
                viewModelPrimaryStateGetValue_1 = (androidxDatabindingViewDataBindingSafeUnboxViewModelSecondaryStateGetValue) || (androidxDatabindingViewDataBindingSafeUnboxViewModelPrimaryStateGetValue);
        }
        // The listener object never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {

            this.bookClass.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            com.weldaza.fma.binding.BindingAdapters.setHidden(this.bookClass, viewModelPrimaryStateGetValue_1);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, viewModelSecondaryStateStatusTextAndroidStringClassCheckedInViewModelSecondaryStateStatusTextAndroidStringClassNotCheckedIn);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.statusIcon, viewModelSecondaryStateStatusIconAndroidDrawableIcCheckedInViewModelSecondaryStateStatusIconAndroidDrawableIcNotCheckedIn);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Passes the boxed isLoading value rather than the unboxed one, so it is null when
            // there is no view model or the LiveData holds no value.
            com.weldaza.fma.binding.BindingAdapters.setVisible(this.progressIndicator, viewModelPrimaryStateGetValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {

        // mViewModel is read at click time, so each click goes to whichever view model is current
        // then. sourceId is not checked because only one callback exists, and a click with no view
        // model does nothing.
        com.weldaza.fma.feature.book.classdetail.ClassCheckedInViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.checkIn();
        }
    }
}
