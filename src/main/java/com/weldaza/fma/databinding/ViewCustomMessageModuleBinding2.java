/*
 * Keeps two TextViews in step with the title and message LiveData of a CustomHomeMessageViewModel.
 * Setting the view model, a LiveData emission or invalidateAll each sets a bit in mDirtyFlags and
 * asks for a rebind. executeBindings later takes and clears those bits and refreshes only the
 * texts whose bits are set. While refreshing, it re-registers an observer on each LiveData it
 * reads, and those observers come back through onFieldChange to set the title or message bit.
 * mDirtyFlags is the state these paths share, and each method touches it only inside
 * synchronized(this).
 */
package com.weldaza.fma.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.weldaza.fma.feature.home.presentation.viewmodel.CustomHomeMessageViewModel;

public class ViewCustomMessageModuleBinding2 extends ViewCustomMessageModuleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewCustomMessageModuleBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings looks up 3 tagged views of the layout into slots 0 to 2, with slot 0 being
        // the root LinearLayout; the null sIncludes and sViewsWithIds mean there are no included
        // layouts and no extra views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewCustomMessageModuleBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: the title LiveData registered as id 0 and
        // the message LiveData as id 1 in executeBindings.
        super(bindingComponent, root, 2
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Ends with a full invalidation so the first binding pass fills both texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x8 lies in both masks that executeBindings tests,
                // 0xd (0x1+0x4+0x8) and 0xe (0x2+0x4+0x8), so after this call both texts are read
                // and set again.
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
        // Variable id 2 is the viewModel, the same id that notifyPropertyChanged reports below;
        // any other id returns false, and a value of the wrong type fails the cast.
        if (2 == variableId) {
            setViewModel((CustomHomeMessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CustomHomeMessageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both masks, so the next pass moves both LiveData observers to the new
            // view model; a null view model leaves both texts null.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration, with 0 for the title and
        // 1 for the message; returning true tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelMessage((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(LiveData<String> ViewModelTitle, int fieldId) {
        // Field id 0 stands for a change of the whole observed value, which is what a LiveData
        // emission reports; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessage(LiveData<String> ViewModelMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared under the lock. A change that lands while the views
            // are being updated therefore sets a fresh bit and leads to another pass instead of
            // being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelTitleGetValue = null;
        String viewModelMessageGetValue = null;
        CustomHomeMessageViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {

            // Example: a message emission alone leaves dirtyFlags at 0x2. Because 0x2 & 0xd is 0,
            // the title is neither re-read nor re-registered and titleView keeps its text; because
            // 0x2 & 0xe is 0x2, the message is refreshed.
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData<String> viewModelTitle = (viewModel != null) ? viewModel.getTitle() : null;
                // Registering under id 0 moves the observer onto this LiveData, or removes it when
                // the value is null, so an old view model's title stops reaching this binding.
                updateLiveDataRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData<String> viewModelMessage = (viewModel != null) ? viewModel.getMessage() : null;
                updateLiveDataRegistration(1, viewModelMessage);
                if (viewModelMessage != null) {
                    viewModelMessageGetValue = viewModelMessage.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // A missing view model or LiveData, or an unset value, reaches setText as null.
            TextViewBindingAdapter.setText(this.titleView, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.messageView, viewModelMessageGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.message
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
