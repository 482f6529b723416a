/*
 * Data binding for a module and video listing layout that has no variables and no observed fields.
 * The constructor maps the views once through mapBindings, passes them to ModuleBindingBase, tags
 * the root and marks the binding dirty. executeBindings then only clears the dirty flag, since
 * there is nothing to evaluate. Reads and writes of mDirtyFlags are synchronized on the instance.
 */
package com.weldaza.fma.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.yogaroom.R;

public class ModuleVideoBinding extends ModuleBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array, using slots 1 to 15. Slot 0 is not
     * listed and is read as the root LinearLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.module1_content, 1);
        sViewsWithIds.put(R.id.module2_title, 2);
        sViewsWithIds.put(R.id.module2_content, 3);
        sViewsWithIds.put(R.id.module3_title, 4);
        sViewsWithIds.put(R.id.module3_content, 5);
        sViewsWithIds.put(R.id.module4_title, 6);
        sViewsWithIds.put(R.id.module4_content, 7);
        sViewsWithIds.put(R.id.video_title, 8);
        sViewsWithIds.put(R.id.video1_content, 9);
        sViewsWithIds.put(R.id.video2_content, 10);
        sViewsWithIds.put(R.id.video3_content, 11);
        sViewsWithIds.put(R.id.video4_content, 12);
        sViewsWithIds.put(R.id.video5_content, 13);
        sViewsWithIds.put(R.id.module5_title, 14);
        sViewsWithIds.put(R.id.module5_content, 15);
    }

    public ModuleVideoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array size: one slot for the root plus the 15 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ModuleVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[14]
            , (android.widget.LinearLayout) bindings[0]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[8]
            );
        // Clears the root layout's tag, then setRootTag links the root view to this binding.
        rootLayout.setTag(null);
        setRootTag(root);
        // The field initializer has already run by now, so this call replaces the all-ones start
        // value with 1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Value 1 is the single dirty bit. requestRebind is called after the lock is
                // released.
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
            // Accepts any variable id and reports success, but stores nothing.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so no observed change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // Non-zero while a rebind is pending.
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
