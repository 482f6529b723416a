/*
 * Concrete binding for the toolbar layout, with no variables and no observed fields. The
 * constructor maps the root's views, clears the toolbar's tag, tags the root and marks the binding
 * dirty. executeBindings then only resets the dirty flags, since there is nothing to set.
 */
package com.weldaza.fma.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AppToolbarDataBinding2 extends AppToolbarDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * All bits are set until the constructor's invalidateAll sets it to 1. Zero means no rebind is
     * pending.
     */
    private long mDirtyFlags = -1L;

    public AppToolbarDataBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for one view with no includes or id lookups, so bindings[0] is the
        // root toolbar itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private AppToolbarDataBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Toolbar) bindings[0]
            );
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes and reads of the flags share this object's lock, as in hasPendingBindings and
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // The layout has no variables, so every setVariable reports false, meaning not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
