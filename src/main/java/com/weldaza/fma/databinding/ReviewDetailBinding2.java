/*
 * Binds a review-detail layout to a ReviewDetailsViewModel. It tracks thirteen LiveData values and
 * the included header binding as bits in mDirtyFlags, and executeBindings copies only the dirty
 * values onto the views. Change callbacks from registered sources arrive through onFieldChange,
 * which maps slot n to bit 1 << n. setViewModel sets 0x4000 and invalidateAll sets 0x8000; every
 * value mask in executeBindings includes both bits, so either one forces all values to be read
 * again. Clicks come back through onClick with a source id that picks the view-model action. The
 * included header is given its own summary object, and its pending work runs at the end of each
 * pass.
 */
package com.weldaza.fma.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldaza.yogaroom.R;

public class ReviewDetailBinding2 extends ReviewDetailBinding
        implements com.weldaza.fma.generated.callback.ClickListener.ClickHandler {

    /**
     * One layout is included: the view at binding index 1 holds a review_header layout whose
     * binding goes into slot 14. The 15 is the total number of binding slots, indices 0 to 14.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because no view is looked up by a plain id alone; mapBindings finds every view through
     * its binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1,
                new String[] {"review_header"},
                new int[] {14},
                new int[] {R.layout.review_header});
        sViewsWithIds = null;
    }

    /**
     * Bits 0x1 to 0x2000 match observed slots 0 to 13, with 0x80 as the header binding; 0x4000
     * means a new view model and 0x8000 a full refresh. Starting at -1 marks everything dirty
     * until invalidateAll in the constructor replaces it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.ScrollView scrollView;
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    /**
     * Each click listener carries a fixed source id that onClick switches on. They are built once
     * and read mViewModel only when clicked, so swapping the view model needs no new listeners.
     */
    @Nullable
    private final android.view.View.OnClickListener voteUpListener;
    @Nullable
    private final android.view.View.OnClickListener voteDownListener;
    @Nullable
    private final android.view.View.OnClickListener ratingListener;

    /**
     * mapBindings walks the inflated tree and fills a 15-entry array by binding index, with the
     * included header at index 14; the private constructor then casts each entry to its view type.
     */
    public ReviewDetailBinding2(
            @Nullable androidx.databinding.DataBindingComponent __bindingComponent, @NonNull android.view.View root) {
        this(__bindingComponent, root, mapBindings(__bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ReviewDetailBinding2(
            androidx.databinding.DataBindingComponent bindingComponent, android.view.View view, Object[] bindings) {
        // The 14 passed up is the number of observable slots, matching localFieldId cases 0 to 13
        // in onFieldChange. Each array index pairs a view with its field in the parent class, so
        // the indices must stay in step with the layout.
        super(bindingComponent, view, 14
                , (com.google.android.material.button.MaterialButton) bindings[10]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ProgressBar) bindings[9]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[12]
                , (android.widget.LinearLayout) bindings[11]
                , (com.weldaza.fma.databinding.IncludedReviewHeaderBinding) bindings[14]
                , (android.widget.TextView) bindings[2]
                , (android.widget.RelativeLayout) bindings[5]
                );
        // Clears the tags that mapBindings used to find each view, so no binding markers are left
        // on the views.
        this.button.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.image.setTag(null);
        this.avatar.setTag(null);
        this.progress.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.bodyText.setTag(null);
        this.dateText.setTag(null);
        this.ratingText.setTag(null);
        this.container.setTag(null);
        // Links the included header binding to this one; its updates are driven from here, and
        // executeBindings runs it last.
        setContainedBinding(this.headerBinding);
        this.footerText.setTag(null);
        this.root.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(view);
        // listeners
        voteUpListener = new com.weldaza.fma.generated.callback.ClickListener(this, 2);
        voteDownListener = new com.weldaza.fma.generated.callback.ClickListener(this, 1);
        ratingListener = new com.weldaza.fma.generated.callback.ClickListener(this, 3);
        // Comes after the listeners are built, so the first bind pass can attach them under the
        // 0x8000 bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8000 alone is enough because every value mask
                // includes it, which makes any earlier partial bits redundant.
                mDirtyFlags = 0x8000L;
        }
        // The header is invalidated too, so its views are rebuilt in the same pass, when
        // executeBindings ends with executeBindingsOn.
        headerBinding.invalidateAll();
        // requestRebind schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x8000 full-refresh bit, means work is waiting; the
            // header's own pending state also counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 (the view model) is handled; any other id is ignored and the method
        // returns false.
        if (2 == variableId) {
            setViewModel((com.weldaza.fma.review.ReviewDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.weldaza.fma.review.ReviewDetailsViewModel ViewModel) {
        // The field is written before the bit is set, so a pass that picks up 0x4000 reads the new
        // view model. 0x4000 is in every value mask, so all LiveData are fetched again from it and
        // their registrations move over. Null is accepted: every read then yields null and the
        // views get the default text, false or empty values.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        // 2 is the id of the viewModel variable
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded so the included header observes its LiveData with the same owner as this
        // binding.
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration, and each case sets
        // bit 1 << slot; for example, slot 9 (voteUpEnabled) sets 0x200. Returning true makes the
        // base class request a rebind, and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeThanksText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeOwnReviewFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeNotHelpfulCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeVoteRelatedFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeHelpfulCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeSubmitting((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeRatingLabel((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeHeaderBinding((com.weldaza.fma.databinding.IncludedReviewHeaderBinding) object, fieldId);
            case 8 :
                return onChangeSubtitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeVoteUpEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeHelpfulQueryRes((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 11 :
                return onChangeRatingTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeRelationEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 13 :
                return onChangeVoteDownEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-object change id that LiveData observers report; any other field id
     * leaves the flags unchanged. The lock matches executeBindings, which reads and clears the
     * flags under the same monitor.
     */
    private boolean onChangeThanksText(androidx.lifecycle.LiveData<java.lang.String> ViewModelThanksText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOwnReviewFlag(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelOwnReviewFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNotHelpfulCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelNotHelpfulCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVoteRelatedFlag(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelVoteRelatedFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHelpfulCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelHelpfulCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubmitting(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSubmitting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRatingLabel(androidx.lifecycle.LiveData<java.lang.String> ViewModelRatingLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x80, which the outer check in executeBindings masks out (0xff7f), so a header-only
     * change reads no view-model values, though it still leaves the binding pending.
     */
    private boolean onChangeHeaderBinding(com.weldaza.fma.databinding.IncludedReviewHeaderBinding HeaderBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVoteUpEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelVoteUpEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 holds a string resource id, not text; its bit 0x400 drives the titleText lookup in
     * executeBindings.
     */
    private boolean onChangeHelpfulQueryRes(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelHelpfulQueryRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRatingTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelRatingTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRelationEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelRelationEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVoteDownEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelVoteDownEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock: a change that lands while views are being updated
        // sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass uses the same view model even if setViewModel
        // runs meanwhile.
        com.weldaza.fma.review.ReviewDetailsViewModel viewModel = mViewModel;
        // Each value starts as null, false or 0, and those defaults are what the views get when
        // the view model or its LiveData is null.
        java.lang.String thanksTextGetValue = null;
        java.lang.Boolean ownReviewFlagGetValue = null;
        boolean ownReviewFlagGetValueNull = false;
        java.lang.Boolean voteRelatedFlagGetValue = null;
        boolean voteRelatedFlagGetValueNull = false;
        java.lang.Integer helpfulCountGetValue = null;
        boolean helpfulCountPositive = false;
        java.lang.Boolean submittingGetValue = null;
        boolean submittingGetValueNull = false;
        java.lang.String ratingLabelGetValue = null;
        java.lang.String subtitleGetValue = null;
        java.lang.Boolean voteUpEnabledGetValue = null;
        boolean voteUpEnabledGetValueNull = false;
        int helpfulQueryResGetValue = 0;
        boolean helpfulQueryResSet = false;
        java.lang.String ratingTitleGetValue = null;
        com.weldaza.fma.review.ReviewSummary reviewSummary = null;
        java.lang.Boolean relationEnabledGetValue = null;
        boolean relationEnabledGetValueNull = false;
        java.lang.Boolean voteDownEnabledGetValue = null;
        boolean voteDownEnabledGetValueNull = false;

        // Bits above 0xffff record which branch each value took.
        if ((dirtyFlags & 0xff7fL) != 0) {

                // Each block pairs one data bit with 0xc000, so it runs when its own LiveData
                // fired, when the view model changed, or on a full refresh. For example, a
                // thanksText update sets only 0x1 and reads only this value.
                if ((dirtyFlags & 0xc001L) != 0) {
                        androidx.lifecycle.LiveData<java.lang.String> thanksText = null;
                        if (viewModel != null) {
                            // read ViewModel.thanksText
                            thanksText = viewModel.getThanksText();
                        }
                        // Registering on every read moves the observer to whichever LiveData the
                        // current view model returns, and drops it when that is null.
                        updateLiveDataRegistration(0, thanksText);

                        if (thanksText != null) {
                            // read ViewModel.thanksText.getValue()
                            thanksTextGetValue = thanksText.getValue();
                        }
                }
                if ((dirtyFlags & 0xc002L) != 0) {
                        androidx.lifecycle.LiveData<java.lang.Boolean> ownReviewFlag = null;
                        if (viewModel != null) {
                            // read ViewModel.ownReviewFlag
                            ownReviewFlag = viewModel.getOwnReviewFlag();
                        }
                        updateLiveDataRegistration(1, ownReviewFlag);

                        if (ownReviewFlag != null) {
                            // read ViewModel.ownReviewFlag.getValue()
                            ownReviewFlagGetValue = ownReviewFlag.getValue();
                        }

                    // The null test is kept separately because unboxing a null Boolean would
                    // throw; the bits above 0xffff record which case was taken.
                    ownReviewFlagGetValueNull = ownReviewFlagGetValue == null;
                    if ((dirtyFlags & 0xc002L) != 0) {
                        if (ownReviewFlagGetValueNull) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }
                }
                if ((dirtyFlags & 0xc008L) != 0) {
                        androidx.lifecycle.LiveData<java.lang.Boolean> voteRelatedFlag = null;
                        if (viewModel != null) {
                            // read ViewModel.voteRelatedFlag
                            voteRelatedFlag = viewModel.getVoteRelatedFlag();
                        }
                        updateLiveDataRegistration(3, voteRelatedFlag);

                        if (voteRelatedFlag != null) {
                            // read ViewModel.voteRelatedFlag.getValue()
                            voteRelatedFlagGetValue = voteRelatedFlag.getValue();
                        }

                    voteRelatedFlagGetValueNull = voteRelatedFlagGetValue == null;
                    if ((dirtyFlags & 0xc008L) != 0) {
                        if (voteRelatedFlagGetValueNull) {
                                dirtyFlags |= 0x20000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000000L;
                        }
                    }
                }
                // 0xc014 joins helpfulCount (0x10) with notHelpfulCount (0x4), because both feed
                // the footer message.
                if ((dirtyFlags & 0xc014L) != 0) {
                        androidx.lifecycle.LiveData<java.lang.Integer> helpfulCount = null;
                        if (viewModel != null) {
                            // read ViewModel.helpfulCount
                            helpfulCount = viewModel.getHelpfulCount();
                        }
                        updateLiveDataRegistration(4, helpfulCount);

                        if (helpfulCount != null) {
                            // read ViewModel.helpfulCount.getValue()
                            helpfulCountGetValue = helpfulCount.getValue();
                        }

                    // safeUnbox turns null into 0. A null count is therefore not positive and sets
                    // bit 0x100000, while a value of 3 is positive and sets 0x200000.
                    helpfulCountPositive = androidx.databinding.ViewDataBinding.safeUnbox(helpfulCountGetValue) > 0;
                    if ((dirtyFlags & 0xc014L) != 0) {
                        if (helpfulCountPositive) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }
                }
                if ((dirtyFlags & 0xc020L) != 0) {
                        androidx.lifecycle.MutableLiveData<java.lang.Boolean> submitting = null;
                        if (viewModel != null) {
                            // read ViewModel.submitting
                            submitting = viewModel.getSubmitting();
                        }
                        updateLiveDataRegistration(5, submitting);

                        if (submitting != null) {
                            // read ViewModel.submitting.getValue()
                            submittingGetValue = submitting.getValue();
                        }

                    submittingGetValueNull = submittingGetValue == null;
                    if ((dirtyFlags & 0xc020L) != 0) {
                        if (submittingGetValueNull) {
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                        }
                    }
                }
                if ((dirtyFlags & 0xc040L) != 0) {
                        androidx.lifecycle.LiveData<java.lang.String> ratingLabel = null;
                        if (viewModel != null) {
                            // read ViewModel.ratingLabel
                            ratingLabel = viewModel.getRatingLabel();
                        }
                        updateLiveDataRegistration(6, ratingLabel);

                        if (ratingLabel != null) {
                            // read ViewModel.ratingLabel.getValue()
                            ratingLabelGetValue = ratingLabel.getValue();
                        }
                }
                if ((dirtyFlags & 0xc100L) != 0) {
                        androidx.lifecycle.LiveData<java.lang.String> subtitle = null;
                        if (viewModel != null) {
                            // read ViewModel.subtitle
                            subtitle = viewModel.getSubtitle();
                        }
                        updateLiveDataRegistration(8, subtitle);

                        if (subtitle != null) {
                            // read ViewModel.subtitle.getValue()
                            subtitleGetValue = subtitle.getValue();
                        }
                }
                if ((dirtyFlags & 0xc200L) != 0) {
                        androidx.lifecycle.LiveData<java.lang.Boolean> voteUpEnabled = null;
                        if (viewModel != null) {
                            // read ViewModel.voteUpEnabled
                            voteUpEnabled = viewModel.getVoteUpEnabled();
                        }
                        updateLiveDataRegistration(9, voteUpEnabled);

                        if (voteUpEnabled != null) {
                            // read ViewModel.voteUpEnabled.getValue()
                            voteUpEnabledGetValue = voteUpEnabled.getValue();
                        }

                    voteUpEnabledGetValueNull = voteUpEnabledGetValue == null;
                    if ((dirtyFlags & 0xc200L) != 0) {
                        if (voteUpEnabledGetValueNull) {
                                dirtyFlags |= 0x800000L;
                        }
                        else {
                                dirtyFlags |= 0x400000L;
                        }
                    }
                }
                if ((dirtyFlags & 0xc400L) != 0) {
                        androidx.lifecycle.LiveData<java.lang.Integer> helpfulQueryRes = null;
                        if (viewModel != null) {
                            // read ViewModel.helpfulQueryRes
                            helpfulQueryRes = viewModel.getHelpfulQueryRes();
                        }
                        updateLiveDataRegistration(10, helpfulQueryRes);

                    // A null LiveData or null value unboxes to 0, which counts as no resource id:
                    // helpfulQueryResSet is false and bit 0x4000000 is set. Any nonzero id sets
                    // 0x8000000, the only case in which the string lookup runs.
                    helpfulQueryResGetValue = androidx.databinding.ViewDataBinding.safeUnbox(helpfulQueryRes != null ? helpfulQueryRes.getValue() : null);
                    helpfulQueryResSet = helpfulQueryResGetValue != 0;
                    if ((dirtyFlags & 0xc400L) != 0) {
                        if (helpfulQueryResSet) {
                                dirtyFlags |= 0x8000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000L;
                        }
                    }
                }
                if ((dirtyFlags & 0xc800L) != 0) {
                        androidx.lifecycle.LiveData<java.lang.String> ratingTitle = null;
                        if (viewModel != null) {
                            // read ViewModel.ratingTitle
                            ratingTitle = viewModel.getRatingTitle();
                        }
                        updateLiveDataRegistration(11, ratingTitle);

                        if (ratingTitle != null) {
                            // read ViewModel.ratingTitle.getValue()
                            ratingTitleGetValue = ratingTitle.getValue();
                        }
                }
                // getRatingCache returns a plain object, not LiveData, so nothing is registered;
                // it is read again only for a new view model or a full refresh.
                if ((dirtyFlags & 0xc000L) != 0) {
                        if (viewModel != null) {
                            // read ViewModel.reviewSummary
                            reviewSummary = viewModel.getRatingCache();
                        }
                }
                // 0xd000 is the relationEnabled bit 0x1000 combined with 0xc000.
                if ((dirtyFlags & 0xd000L) != 0) {
                        androidx.lifecycle.LiveData<java.lang.Boolean> relationEnabled = null;
                        if (viewModel != null) {
                            // read ViewModel.relationEnabled
                            relationEnabled = viewModel.getRelationEnabled();
                        }
                        updateLiveDataRegistration(12, relationEnabled);

                        if (relationEnabled != null) {
                            // read ViewModel.relationEnabled.getValue()
                            relationEnabledGetValue = relationEnabled.getValue();
                        }

                    relationEnabledGetValueNull = relationEnabledGetValue == null;
                    if ((dirtyFlags & 0xd000L) != 0) {
                        if (relationEnabledGetValueNull) {
                                dirtyFlags |= 0x80000000L;
                        }
                        else {
                                dirtyFlags |= 0x40000000L;
                        }
                    }
                }
                // 0xe000 is the voteDownEnabled bit 0x2000 combined with 0xc000.
                if ((dirtyFlags & 0xe000L) != 0) {
                        androidx.lifecycle.LiveData<java.lang.Boolean> voteDownEnabled = null;
                        if (viewModel != null) {
                            // read ViewModel.voteDownEnabled
                            voteDownEnabled = viewModel.getVoteDownEnabled();
                        }
                        updateLiveDataRegistration(13, voteDownEnabled);

                        if (voteDownEnabled != null) {
                            // read ViewModel.voteDownEnabled.getValue()
                            voteDownEnabledGetValue = voteDownEnabled.getValue();
                        }

                    voteDownEnabledGetValueNull = voteDownEnabledGetValue == null;
                    if ((dirtyFlags & 0xe000L) != 0) {
                        if (voteDownEnabledGetValueNull) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }
                }
        }
        // Precedence groups the whole condition before the ?, so the result is the unboxed flag
        // only when its block ran with a non-null value, and false otherwise. When the block did
        // not run, the false is never applied, because the setter uses the same mask.
        boolean ownReviewFlagValue = ((dirtyFlags & 0xc002L) != 0) && !ownReviewFlagGetValueNull ? ownReviewFlagGetValue.booleanValue() : false;
        java.lang.String helpfulQueryResString = null;
        // getString runs only when 0x8000000 was set above, so a zero id never reaches the
        // resource lookup.
        if ((dirtyFlags & 0x8000000L) != 0) {
            helpfulQueryResString = getRoot().getContext().getString(helpfulQueryResGetValue);
        }
        boolean voteDownEnabledValue = ((dirtyFlags & 0xe000L) != 0) && !voteDownEnabledGetValueNull ? voteDownEnabledGetValue.booleanValue() : false;
        java.lang.String helpfulMessage = null;
        // Bit 0x200000 means helpfulCount was above zero, so helpfulCountGetValue is non-null here
        // and intValue cannot throw. Its count picks the plural form, and notHelpfulCount and
        // helpfulCount are passed as format arguments in that order. notHelpfulCount is read, and
        // its slot 2 registration refreshed, only on this path.
        if ((dirtyFlags & 0x200000L) != 0) {
            androidx.lifecycle.LiveData<java.lang.Integer> notHelpfulCount = null;
            if (viewModel != null) {
                // read ViewModel.notHelpfulCount
                notHelpfulCount = viewModel.getNotHelpfulCount();
            }
            updateLiveDataRegistration(2, notHelpfulCount);
            java.lang.Integer notHelpfulCountGetValue = notHelpfulCount != null ? notHelpfulCount.getValue() : null;
            helpfulMessage = this.footerText.getResources().getQuantityString(
                    R.plurals.people_found_review_helpful_message, helpfulCountGetValue.intValue(),
                    notHelpfulCountGetValue, helpfulCountGetValue);
        }
        boolean voteUpEnabledValue;
        if (((dirtyFlags & 0xc200L) != 0) && !voteUpEnabledGetValueNull) {
            voteUpEnabledValue = voteUpEnabledGetValue;
        }
        else {
            voteUpEnabledValue = false;
        }
        boolean submittingValue = ((dirtyFlags & 0xc020L) != 0) && !submittingGetValueNull ? submittingGetValue.booleanValue() : false;
        boolean voteRelatedFlagValue = ((dirtyFlags & 0xc008L) != 0) && !voteRelatedFlagGetValueNull ? voteRelatedFlagGetValue.booleanValue() : false;
        boolean relationEnabledValue = ((dirtyFlags & 0xd000L) != 0) && !relationEnabledGetValueNull ? relationEnabledGetValue.booleanValue() : false;
        // When the helpful block ran, a null or non-positive count replaces the message with the
        // no-votes string, while a positive count keeps the plural message built above. If the
        // block did not run, the value is null and never applied, because the footer setter uses
        // the same mask.
        if ((dirtyFlags & 0xc014L) != 0) {
            if (!helpfulCountPositive) {
                helpfulMessage = this.footerText.getResources().getString(R.string.people_found_review_helpful_no_votes);
            }
        }
        else {
            helpfulMessage = null;
        }
        // If the block did not run, the text is null and never applied. A set id gives the
        // looked-up string, and id 0 gives an empty string, which clears titleText.
        java.lang.String helpfulQueryResText = (dirtyFlags & 0xc400L) != 0 ? (helpfulQueryResSet ? helpfulQueryResString : "") : null;

        // Listeners are attached only on a full refresh. Because they read mViewModel when
        // clicked, a later setViewModel (0x4000 only) needs no reattachment.
        if ((dirtyFlags & 0x8000L) != 0) {
            this.button.setOnClickListener(ratingListener);
            this.image.setOnClickListener(voteUpListener);
            this.avatar.setOnClickListener(voteDownListener);
        }
        // Each view update uses the same mask as the value it applies, so a pass touches only the
        // views whose sources changed. For example, a voteUpEnabled change (0x200) updates only
        // root's visibility.
        if ((dirtyFlags & 0xe000L) != 0) {
            com.weldaza.fma.binding.BindingAdapters.setVisible(this.button, voteDownEnabledValue);
        }
        if ((dirtyFlags & 0xc008L) != 0) {
            this.image.setSelected(voteRelatedFlagValue);
        }
        if ((dirtyFlags & 0xc002L) != 0) {
            this.avatar.setSelected(ownReviewFlagValue);
        }
        if ((dirtyFlags & 0xc020L) != 0) {
            com.weldaza.fma.binding.BindingAdapters.setVisible(this.progress, submittingValue);
        }
        if ((dirtyFlags & 0xc400L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, helpfulQueryResText);
        }
        if ((dirtyFlags & 0xc800L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, ratingTitleGetValue);
        }
        if ((dirtyFlags & 0xc040L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bodyText, ratingLabelGetValue);
        }
        if ((dirtyFlags & 0xc001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, thanksTextGetValue);
        }
        if ((dirtyFlags & 0xc100L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ratingText, subtitleGetValue);
        }
        if ((dirtyFlags & 0xd000L) != 0) {
            com.weldaza.fma.binding.BindingAdapters.setVisible(this.container, relationEnabledValue);
        }
        // Passes the summary object into the included header; executeBindingsOn below then runs
        // the header's own bindings in this pass.
        if ((dirtyFlags & 0xc000L) != 0) {
            this.headerBinding.setViewModel(reviewSummary);
        }
        if ((dirtyFlags & 0xc014L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, helpfulMessage);
        }
        if ((dirtyFlags & 0xc200L) != 0) {
            com.weldaza.fma.binding.BindingAdapters.setVisible(this.root, voteUpEnabledValue);
        }
        // Runs after the header's view model is set, so the header binds the new value right away.
        executeBindingsOn(headerBinding);
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // The null checks ignore clicks that come before any view model is set. The local copy
        // makes the null test and the call use the same view model.
        switch (sourceId) {
            case 1: {
                // viewModel.onVoteDownClick()
                com.weldaza.fma.review.ReviewDetailsViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.voteDown();
                }
                break;
            }
            case 2: {
                // viewModel.onVoteUpClick()
                com.weldaza.fma.review.ReviewDetailsViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.voteUp();
                }
                break;
            }
            case 3: {
                // viewModel.onRatingClick()
                com.weldaza.fma.review.ReviewDetailsViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.emitRatingEvent();
                }
                break;
            }
        }
    }

}
