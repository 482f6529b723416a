/*
 * Binds one CharSequence variable to textView in a layout that also holds the view with id
 * moreButton. setText marks bit 0x1 and invalidateAll marks 0x2; either one requests a rebind.
 * executeBindings then clears the mask and writes the text. Nothing is observed, so new text
 * arrives only through setText or setVariable.
 */
package com.weldaza.fma.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldaza.fma.feature.common.view.ReplaceableTextView;
import com.weldaza.yogaroom.R;

public class MoreTextBinding extends ViewMoreTextViewBinding {

    /**
     * viewsWithIds maps moreButton to index 2 of the bindings array, so that view is found by id
     * while the others are found by their layout tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.moreButton, 2);
    }

    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1L;

    public MoreTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    /**
     * Sets the text shown in the replaceable text view.
     *
     * @param text Text to show
     */
    @Override
    public void setText(@Nullable CharSequence text) {
        this.mText = text;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings(){
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CharSequence text = this.mText;

        // 0x3 matches either bit, so both setText and invalidateAll lead to a write, and a null
        // text is passed on unchanged.
        if ((dirtyFlags & 0x3) != 0) {
            TextViewBindingAdapter.setText(this.textView, text);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setText((CharSequence) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private MoreTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observable slots. Index 2 is the moreButton view, cast to TextView; index 1
        // is the ReplaceableTextView and index 0 is a ConstraintLayout.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (ReplaceableTextView) bindings[1]
                , (ConstraintLayout) bindings[0]
        );
        this.textView.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        // Runs last, after the tags are cleared and the root tag is set, to schedule the first
        // bind.
        invalidateAll();
    }
}
