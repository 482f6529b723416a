/*
 * Data-binding form of the loading overlay with no variables or observed values. mapBindings finds
 * the root and the progress bar, and the constructor hands them to the base class. Each later pass
 * only clears the pending flag.
 */
package com.weldaza.fma.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.yogaroom.R;

public class LoadingOverlayDataBinding extends LoadingBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
    // Maps the loadingIcon id to array index 1. The root takes index 0, which gives the two
    // entries mapBindings is asked for.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.loadingIcon, 1);
    }

    private long dirtyFlags = -1L;

    public LoadingOverlayDataBinding(@Nullable DataBindingComponent bindingComponent,
        @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, includedLayouts, viewIdMap));
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound from variables, so a pass only marks the binding as up to date.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One flag bit is enough, because there is no per-field state to track.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData slots are registered, so no field change is ever reported.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is accepted without being stored, so every call reports success even for
        // variables this layout does not use.
        return true;
    }

    private LoadingOverlayDataBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root_,
        @NonNull Object[] bindings) {
        // 0 LiveData slots. bindings[1] is the progress bar and bindings[0] the root, which also
        // serves as container.
        super(bindingComponent, root_, 0
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            );
        this.container.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }
}
