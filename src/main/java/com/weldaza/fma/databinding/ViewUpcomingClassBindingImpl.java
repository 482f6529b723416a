/*
 * Binds one upcoming-class view to an UpcomingClassViewModel. Seven LiveData values drive the time
 * line, the title, the price label and the visibility of the icon, status and subtitle views, and
 * a tap on the root calls onClassClick. Each LiveData watched in a numbered slot sets its own bit
 * in mDirtyFlags when it changes; setViewModel sets 0x80, invalidateAll sets 0x100, and each path
 * then requests a rebind. executeBindings takes and clears these bits, re-reads and re-registers
 * only the LiveData whose masks match, and pushes the results to the views.
 */
package com.weldaza.fma.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldaza.yogaroom.R;

/**
 * Implements ClickHandler for the ClickListener built in the constructor with this object and
 * callback id 1.
 */
public class ViewUpcomingClassBindingImpl extends ViewUpcomingClassBinding implements com.weldaza.fma.generated.callback.ClickListener.ClickHandler {

    /**
     * Both lookup tables are null because there are no included layouts and no extra id-only views
     * for mapBindings to collect.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    /**
     * The constructor's invalidateAll overwrites this all-ones start value with 0x100.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ViewUpcomingClassBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight views come back indexed as the layout numbers them: 0 root, 1 subtitleText, 2
        // priceText, 3 classIcon, 4 titleText, 5 timeText, 6 statusIcon and 7 statusBadge, which
        // matches the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewUpcomingClassBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are seven observable slots: 0 timeStart, 1 classIconVisible, 2 statusVisible, 3
        // count, 4 title, 5 available and 6 timeEnd. Each number is both the onFieldChange case
        // and the registration slot.
        super(bindingComponent, root, 7
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.classIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.statusIcon.setTag(null);
        this.statusBadge.setTag(null);
        this.timeText.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.priceText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback18 = new com.weldaza.fma.generated.callback.ClickListener(this, 1);
        // Sets only the full-rebind bit 0x100, the one bit that attaches the root's click
        // listener, so the first pass wires the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting pending bits is enough because every input mask tested in
                // executeBindings contains 0x100; bit 0x400 is set inside the pass itself.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2, the view model, is handled; other ids return false.
        if (2 == variableId) {
            setViewModel((com.weldaza.fma.feature.home.presentation.viewmodel.UpcomingClassViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.weldaza.fma.feature.home.presentation.viewmodel.UpcomingClassViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x80 is part of every input mask, so a new view model makes the next pass re-read
            // all seven LiveData and move every registration to the new object.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n sets bit 1 shifted left by n, so slots 0 to 6 map in order to bits 0x1 through
        // 0x40.
        switch (localFieldId) {
            case 0 :
                return onChangeTimeStart((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeClassIconVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeStatusVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeAvailable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeTimeEnd((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTimeStart(androidx.lifecycle.LiveData<java.lang.String> TimeStart, int fieldId) {
        // Only field id 0, a LiveData value change, marks the bit and returns true to request a
        // rebind; each handler below follows the same pattern.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeClassIconVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ClassIconVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusVisible(androidx.lifecycle.LiveData<java.lang.Boolean> StatusVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCount(androidx.lifecycle.LiveData<java.lang.Integer> Count, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(androidx.lifecycle.LiveData<java.lang.String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAvailable(androidx.lifecycle.LiveData<java.lang.Boolean> Available, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimeEnd(androidx.lifecycle.LiveData<java.lang.String> TimeEnd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    // Dirty flags: 0x1 timeStart, 0x2 classIconVisible, 0x4 statusVisible, 0x8 count, 0x10 title,
    // 0x20 available, 0x40 timeEnd, 0x80 viewModel, 0x100 full rebind;
    // the higher bits record which branch of each condition was taken.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking a snapshot and clearing it under the lock means that changes arriving during the
        // view updates queue a new pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelClassIconVisible = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTimeEnd = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTimeStart = null;
        java.lang.String viewModelCountGetValueToString = null;
        java.lang.Integer viewModelCountGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelCount = null;
        java.lang.String viewModelTitleGetValue = null;
        java.lang.String viewModelTimeEndGetValue = null;
        java.lang.Boolean viewModelAvailableGetValue = null;
        java.lang.String viewModelTimeStartGetValue = null;
        java.lang.Boolean viewModelClassIconVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelAvailable = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxAvailableGetValue1 = false;
        java.lang.Boolean viewModelStatusVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelStatusVisible = null;
        boolean viewModelTimeEndGetValueJavaLangObjectNull = false;
        boolean viewModelCountPositive = false;
        boolean viewModelAvailableCountPositive = false;
        java.lang.String viewModelTimeStartGetValueSeparator = null;
        java.lang.String viewModelTimeStartGetValue_ = null;
        com.weldaza.fma.feature.home.presentation.viewmodel.UpcomingClassViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x1ffL) != 0) {


            // Start and end time share one mask, 0x1c1, because the time line is built from both;
            // a change to either value re-reads the pair.
            if ((dirtyFlags & 0x1c1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.timeStart
                        viewModelTimeStart = viewModel.getTimeStart();
                        // read viewModel.timeEnd
                        viewModelTimeEnd = viewModel.getTimeEnd();
                    }
                // Slots 0 and 6 are pointed at the current LiveData, or cleared when there is no
                // view model.
                updateLiveDataRegistration(0, viewModelTimeStart);
                updateLiveDataRegistration(6, viewModelTimeEnd);


                if (viewModelTimeStart != null) {
                    // read viewModel.timeStart.getValue()
                    viewModelTimeStartGetValue = viewModelTimeStart.getValue();
                }

                if (viewModelTimeEnd != null) {
                    // read viewModel.timeEnd.getValue()
                    viewModelTimeEndGetValue = viewModelTimeEnd.getValue();
                }


                // read (viewModel.timeStart.getValue()) + (" | ")
                viewModelTimeStartGetValueSeparator = (viewModelTimeStartGetValue) + (" | ");
                // read viewModel.timeEnd.getValue() == null
                viewModelTimeEndGetValueJavaLangObjectNull = (viewModelTimeEndGetValue) == (null);
                // 0x1000 records a missing end time and 0x800 a present one.
                if((dirtyFlags & 0x1c1L) != 0) {
                    if(viewModelTimeEndGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.classIconVisible
                        viewModelClassIconVisible = viewModel.getClassIconVisible();
                    }
                updateLiveDataRegistration(1, viewModelClassIconVisible);


                if (viewModelClassIconVisible != null) {
                    // read viewModel.classIconVisible.getValue()
                    viewModelClassIconVisibleGetValue = viewModelClassIconVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.statusVisible
                        viewModelStatusVisible = viewModel.getStatusVisible();
                    }
                updateLiveDataRegistration(2, viewModelStatusVisible);


                if (viewModelStatusVisible != null) {
                    // read viewModel.statusVisible.getValue()
                    viewModelStatusVisibleGetValue = viewModelStatusVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.count
                        viewModelCount = viewModel.getCount();
                    }
                updateLiveDataRegistration(3, viewModelCount);


                if (viewModelCount != null) {
                    // read viewModel.count.getValue()
                    viewModelCountGetValue = viewModelCount.getValue();
                }


                // The count is turned into text and prefixed with #, so a count of 15 shows as
                // #15.
                if (viewModelCountGetValue != null) {
                    // read viewModel.count.getValue().toString()
                    viewModelCountGetValueToString = viewModelCountGetValue.toString();
                }


                // read ("#") + (viewModel.count.getValue().toString())
                viewModelCountGetValueToString = ("#") + (viewModelCountGetValueToString);
            }
            if ((dirtyFlags & 0x190L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                updateLiveDataRegistration(4, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
            }
            // Mask 0x1a8 includes the count bit 0x8 as well as the available bit 0x20, because the
            // price visibility below combines both values.
            if ((dirtyFlags & 0x1a8L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.available
                        viewModelAvailable = viewModel.getAvailable();
                    }
                updateLiveDataRegistration(5, viewModelAvailable);


                if (viewModelAvailable != null) {
                    // read viewModel.available.getValue()
                    viewModelAvailableGetValue = viewModelAvailable.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.available.getValue())
                androidxDatabindingViewDataBindingSafeUnboxAvailableGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAvailableGetValue);
                // safeUnbox turns null into false; 0x400 marks available and 0x200 marks not
                // available, and only 0x400 leads to the count check.
                if((dirtyFlags & 0x1a8L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxAvailableGetValue1) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            }
        }

        // Builds the time line: a start of 9:00 and an end of 10:00 give 9:00 | 10:00, while a
        // null end puts the enrollment_time_tbd string after the separator.
        if ((dirtyFlags & 0x1c1L) != 0) {

                // read ((viewModel.timeStart.getValue()) + (" | ")) + (viewModel.timeEnd.getValue() == null ? getRoot().getContext().getString(R.string.enrollment_time_tbd) : viewModel.timeEnd.getValue())
                viewModelTimeStartGetValue_ = (viewModelTimeStartGetValueSeparator) + (viewModelTimeEndGetValueJavaLangObjectNull ? getRoot().getContext().getString(R.string.enrollment_time_tbd) : viewModelTimeEndGetValue);
        }

        // Runs only when available is true, matching the short-circuit of the ternary below.
        // safeUnbox turns a null count into 0, which is not positive.
        if ((dirtyFlags & 0x400L) != 0) {


                if (viewModel != null) {
                    // read viewModel.count
                    viewModelCount = viewModel.getCount();
                }
            updateLiveDataRegistration(3, viewModelCount);


            if (viewModelCount != null) {
                // read viewModel.count.getValue()
                viewModelCountGetValue = viewModelCount.getValue();
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.count.getValue()) > 0
            viewModelCountPositive = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelCountGetValue)) > (0);
        }

        // Price visibility needs both available and a positive count: available with count 3 gives
        // true, available with count 0 gives false, and not available gives false without the
        // count being read.
        if ((dirtyFlags & 0x1a8L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.available.getValue()) ? androidx.databinding.ViewDataBinding.safeUnbox(viewModel.count.getValue()) > 0 : false
                viewModelAvailableCountPositive = ((androidxDatabindingViewDataBindingSafeUnboxAvailableGetValue1) ? (viewModelCountPositive) : (false));
        }
        // The boxed value is passed as read, so it is null when there is no view model or the
        // LiveData holds no value.
        if ((dirtyFlags & 0x182L) != 0) {

            com.weldaza.fma.binding.BindingAdapters.setVisible(this.classIcon, viewModelClassIconVisibleGetValue);
        }
        // The tap target is the root layout, and the same listener object is kept throughout, so
        // it is attached only on a full rebind.
        if ((dirtyFlags & 0x100L) != 0) {

            this.mboundView0.setOnClickListener(mCallback18);
        }
        // Icon and badge are set from the same statusVisible value in the same step, so they show
        // or hide together.
        if ((dirtyFlags & 0x184L) != 0) {

            com.weldaza.fma.binding.BindingAdapters.setVisible(this.statusIcon, viewModelStatusVisibleGetValue);
            com.weldaza.fma.binding.BindingAdapters.setVisible(this.statusBadge, viewModelStatusVisibleGetValue);
        }
        if ((dirtyFlags & 0x1c1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, viewModelTimeStartGetValue_);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitleGetValue);
        }
        // The subtitle follows available alone, through mask 0x1a0, which leaves out the count
        // bit.
        if ((dirtyFlags & 0x1a0L) != 0) {

            com.weldaza.fma.binding.BindingAdapters.setVisible(this.subtitleText, viewModelAvailableGetValue);
        }
        // priceText is updated under two masks: its text comes from the count here, and its
        // visibility comes from available and count below.
        if ((dirtyFlags & 0x188L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, viewModelCountGetValueToString);
        }
        if ((dirtyFlags & 0x1a8L) != 0) {

            com.weldaza.fma.binding.BindingAdapters.setVisible(this.priceText, viewModelAvailableCountPositive);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {

        // The view model is read at tap time, so each tap reaches the current one. With no view
        // model the tap is ignored, and sourceId needs no check because there is a single
        // callback.
        com.weldaza.fma.feature.home.presentation.viewmodel.UpcomingClassViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onClassClick();
        }
    }
}
