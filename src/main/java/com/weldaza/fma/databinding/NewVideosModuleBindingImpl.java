/*
 * Keeps the new-videos module's views in step with a NewVideosViewModel. setViewModel, or a change
 * in the model's videos LiveData, sets a bit in the dirty-flag mask and requests a rebind.
 * executeBindings later reads and clears the mask under the instance lock and updates only the
 * parts whose bits are set. The title's click listener is attached on the full invalidation the
 * constructor triggers, and it forwards clicks to the current model's onTitleClicked. Bit 0x1 is
 * the videos LiveData, 0x2 the view model and 0x4 a full rebind.
 */
package com.weldaza.fma.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fma.feature.home.presentation.viewmodel.NewVideosViewModel;
import com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitStateViewModel;
import com.weldaza.fma.generated.callback.ClickListener;
import com.weldaza.yogaroom.R;

import java.util.List;

public class NewVideosModuleBindingImpl extends NewVideosModuleBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps the title id to slot 3 of the four-slot array that mapBindings fills; the
        // constructor reads slots 0 to 3 from that array.
        sViewsWithIds.put(R.id.new_videos_title, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public NewVideosModuleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NewVideosModuleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 matches the single observed LiveData (videos), which is
        // registered under local id 0.
        super(bindingComponent, root, 1
            , (TextView) bindings[3]
            , (RecyclerView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.videoList.setTag(null);
        this.newVideosTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        // Requests the first full bind so the list and the click listener are set before any model
        // arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask rather than ORing into it; the field starts as all ones, so
                // hasPendingBindings is true from construction onward.
                mDirtyFlags = 0x4L;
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
        // Accepts only variable id 2, the view model; any other id returns false so the caller
        // knows it was not applied, and a non-NewVideosViewModel object throws ClassCastException.
        if (2 == variableId) {
            setViewModel((NewVideosViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable NewVideosViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read videos from the new model and move the LiveData
            // registration to it; it does not re-attach the click listener, which reads mViewModel
            // only when clicked.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVideos((LiveData<List<NextVisitStateViewModel>>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the LiveData's own change notification, marks the list dirty; returning true
     * tells the base class that a rebind is needed.
     */
    private boolean onChangeViewModelVideos(LiveData<List<NextVisitStateViewModel>> ViewModelVideos, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the mask in one locked step, so changes that arrive during this
            // pass set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.util.List<com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitStateViewModel>> ViewModelVideos = null;
        java.util.List<com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitStateViewModel> ViewModelVideosGetValue = null;
        com.weldaza.fma.feature.home.presentation.viewmodel.NewVideosViewModel viewModel = mViewModel;

        // 0x7 covers the videos, view-model and full-rebind bits, so any of the three re-reads the
        // list.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read ViewModel.videos
                    ViewModelVideos = viewModel.getVideos();
                }
                // Registers the LiveData under local id 0, or drops the registration when it is
                // null, so later value changes reach onFieldChange case 0.
                updateLiveDataRegistration(0, ViewModelVideos);


                if (ViewModelVideos != null) {
                    // read ViewModel.videos.getValue()
                    ViewModelVideosGetValue = ViewModelVideos.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Passes null when the model, its videos LiveData or the LiveData's value is null.
            com.weldaza.fma.binding.ListBindingAdapters.setItems(this.videoList, ViewModelVideosGetValue);
        }
        // Only the full-rebind bit attaches the listener, so it is set once after the constructor
        // and again after each invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            this.newVideosTitle.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void onClick(int callbackArg_0, android.view.View callbackArg_1) {
        // viewModel
        com.weldaza.fma.feature.home.presentation.viewmodel.NewVideosViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Reads mViewModel at click time, so a click before setViewModel, or after it was set to
        // null, does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onTitleClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.videos
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
