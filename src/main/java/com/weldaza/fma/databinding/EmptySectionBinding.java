/*
 * Binds a card layout holding a heading, a subheading and an action button to a HomeActionHandler,
 * and forwards button taps to its onActionClick. The constructor maps five view slots from the
 * layout and passes them to the superclass. It then schedules a first pass through invalidateAll,
 * and executeBindings attaches the click listener. The handler is read at tap time, so changing it
 * with setViewModel needs no new listener, and a tap with no handler set does nothing.
 */
package com.weldaza.fma.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.home.presentation.viewmodel.HomeActionHandler;
import com.weldaza.fma.generated.callback.ClickListener;
import com.weldaza.yogaroom.R;

public class EmptySectionBinding extends ViewNoUpcomingVisitModuleBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the three views with ids to slots 2, 3 and 4 of the array that mapBindings returns;
        // slots 0 and 1 hold the card and the button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.empty_section, 2);
        sViewsWithIds.put(R.id.empty_heading, 3);
        sViewsWithIds.put(R.id.empty_subheading, 4);
    }
    // views
    @NonNull
    private final CardView cardView;
    @Nullable
    private final View.OnClickListener mCallback1;

    public EmptySectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the length of the bindings array, slots 0 through 4, matching the highest index
        // read below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private EmptySectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[3], (LinearLayout) bindings[2],
                (TextView) bindings[4], (Button) bindings[1]);
        this.button.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        // button clicks are forwarded to onClick with source id 1
        mCallback1 = new ClickListener(this, 1);
        // The dirty field starts with every bit set by its initializer; invalidateAll narrows it
        // to 0x2, so the first executeBindings attaches the listener.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x2, set by invalidateAll, installs the listener. Bit 0x1 from setViewModel
        // alone leaves it as is, since onClick reads viewModel on each tap.
        if ((dirtyFlags & 0x2L) != 0) {
            this.button.setOnClickListener(mCallback1);
        }
    }

    @Override
    public void setViewModel(@Nullable HomeActionHandler viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Marks the handler dirty; notifyPropertyChanged uses the same variable id 2 that
            // setVariable accepts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and leaves the binding unchanged.
        if (2 == variableId) {
            setViewModel((HomeActionHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No observable fields are tracked, so a field change never causes a rebind.
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        HomeActionHandler viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);

        // sourceId is not checked, so every callback into this method calls onActionClick when a
        // handler is set.
        if (viewModelJavaLangObjectNull) {
            viewModel.onActionClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
