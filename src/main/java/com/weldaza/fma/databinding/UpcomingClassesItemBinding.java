/*
 * Binds an upcoming-classes section to an UpcomingClassesViewModel. The classes LiveData fills the
 * RecyclerView through ListBindingAdapters, the loading LiveData sets the see-all button's
 * visibility, and clicks on that button call onSeeAllClick. Setting the view model, or a change in
 * either LiveData, sets a bit in mDirtyFlags and requests a rebind. executeBindings takes and
 * clears the bits, then re-reads and re-applies only the affected values. The click listener is
 * built once in the constructor and attached only on a full refresh.
 */
package com.weldaza.fma.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.binding.BindingAdapters;
import com.weldaza.fma.binding.ListBindingAdapters;
import com.weldaza.fma.feature.home.presentation.viewmodel.UpcomingClassViewModel;
import com.weldaza.fma.feature.home.presentation.viewmodel.UpcomingClassesViewModel;
import com.weldaza.fma.generated.callback.ClickListener;
import com.weldaza.yogaroom.R;

public class UpcomingClassesItemBinding extends UpcomingClassesModuleBinding implements ClickListener.ClickHandler {

    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    //region Initialization

    static {
        // upcoming_title goes to slot 3 and is passed to the base constructor; no binding
        // expression writes to it.
        sViewsWithIds.put(R.id.upcoming_title, 3);
    }

    /**
     * The root sits in slot 0 and is kept in this class, not in the base class.
     */
    private @NonNull
    final android.widget.LinearLayout rootLayout;
    /**
     * Callback id 1 routes clicks on the see-all button back to onClick below.
     */
    @Nullable
    private final android.view.View.OnClickListener seeAllClickListener;
    /**
     * Starts with all bits set until the constructor's invalidateAll sets only 0x8. Bits: 0x1
     * loading LiveData, 0x2 upcomingClasses LiveData, 0x4 view model, 0x8 full refresh.
     */
    private long mDirtyFlags = -1;

    public UpcomingClassesItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private UpcomingClassesItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local observable fields: 0 for loading and 1 for upcomingClasses, matching
        // onFieldChange.
        super(bindingComponent, root, 2
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        this.classesRecyclerView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.seeAllButton.setTag(null);
        setRootTag(root);
        // The listener calls back into this binding, which reads mViewModel at click time, so
        // swapping the view model needs no new listener.
        this.seeAllClickListener = new ClickListener(this, 1);
        invalidateAll();
    }
    //endregion

    //region View Model

    @Override
    public void setViewModel(@Nullable UpcomingClassesViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x4 lies inside both 0xd and 0xe, so a new view model re-reads both LiveData values.
            // It lies outside 0x8, so the click listener is not attached again.
            mDirtyFlags |= 0x4L;
        }
        // Variable id 2, the same id setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    //endregion

    //region Binding

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock keeps any change that arrives during
            // the bind for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<UpcomingClassViewModel> viewModelUpcomingClassesGetValue = null;
        UpcomingClassesViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.util.List<UpcomingClassViewModel>> viewModelUpcomingClasses = null;
        java.lang.Boolean viewModelLoadingGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x8 | 0x4 | 0x1: full refresh, new view model or loading change. Example:
            // only loading emits, so dirtyFlags is 0x1. Then 0x1 & 0xd is nonzero and the
            // visibility is reset, while 0x1 & 0xe is zero and the list is untouched.
            if ((dirtyFlags & 0xdL) != 0) {

                // read viewModel.loading
                viewModelLoading = (viewModel != null) ? viewModel.getLoading() : null;
                // Moves the observer for local field 0 onto the current loading LiveData.
                updateLiveDataRegistration(0, viewModelLoading);
                // read viewModel.loading.getValue()
                viewModelLoadingGetValue = (viewModelLoading != null) ? viewModelLoading.getValue() : null;
            }
            if ((dirtyFlags & 0xeL) != 0) {

                // read viewModel.upcomingClasses
                viewModelUpcomingClasses = (viewModel != null) ? viewModel.getUpcomingClasses() : null;
                updateLiveDataRegistration(1, viewModelUpcomingClasses);
                // With no LiveData the list value stays null, and that null is what the list
                // adapter receives.
                if (viewModelUpcomingClasses != null) {
                    // read viewModel.upcomingClasses.getValue()
                    viewModelUpcomingClassesGetValue = viewModelUpcomingClasses.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            ListBindingAdapters.setUpcomingClasses(this.classesRecyclerView, viewModelUpcomingClassesGetValue);
        }
        // Only a full refresh attaches the listener, and the listener object never changes
        // afterwards.
        if ((dirtyFlags & 0x8L) != 0) {

            this.seeAllButton.setOnClickListener(seeAllClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The loading value decides whether the see-all button shows.
            BindingAdapters.setVisible(this.seeAllButton, viewModelLoadingGetValue);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 0x8, which lies in every mask used by executeBindings.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no included bindings, so pending work means only a non-zero dirty mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    //endregion

    //region Change Handling

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids other than 0 and 1 return false and trigger nothing.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return onChangeUpcomingClasses((androidx.lifecycle.LiveData<java.util.List<UpcomingClassViewModel>>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // Only fieldId 0 sets the bit; other ids return false. onChangeUpcomingClasses follows the
        // same rule with bit 0x2.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeUpcomingClasses(androidx.lifecycle.LiveData<java.util.List<UpcomingClassViewModel>> UpcomingClasses, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    //endregion

    //region Check for bindings

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 2 is handled; other ids return false and change nothing.
        if (2 == variableId) {
            setViewModel((com.weldaza.fma.feature.home.presentation.viewmodel.UpcomingClassesViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * callbackId is not checked because the only listener built uses id 1. If no view model is
     * set, the click is ignored.
     */
    @Override
    public final void onClick(int callbackId, android.view.View callbackArg) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        UpcomingClassesViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onSeeAllClick();
        }
    }
    //endregion
}
