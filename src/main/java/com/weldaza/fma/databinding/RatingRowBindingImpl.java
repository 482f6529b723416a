/*
 * Binds a review-summary row to a ReviewSummary view model: reviewer name, star rating, profile
 * image with initials, visit label and a formatted visit date. Six LiveData properties are
 * observed under local ids 0 to 5, and each change sets one bit in mDirtyFlags; setViewModel sets
 * 0x40 and invalidateAll sets 0x80. executeBindings takes and clears the mask, and for each group
 * of views re-reads only the properties whose own bit, or 0x40 or 0x80, is set, then writes those
 * views. Bits 0x100 and 0x200 are added only to the local copy, to choose between an empty and a
 * formatted visit date.
 */
package com.weldaza.fma.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.weldaza.fma.review.ReviewSummary;
import com.weldaza.yogaroom.R;

/**
 * The parent class supplies the view fields and the mViewModel field that this class writes and
 * reads.
 */
public class RatingRowBindingImpl extends IncludedReviewHeaderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rating_row_review_text, 6);
        // Maps the two ids to slots 6 and 7 of the eight-slot array that mapBindings fills for the
        // constructor.
        sViewsWithIds.put(R.id.rating_row_visit_date, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public RatingRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RatingRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 6 gives one slot to each LiveData that executeBindings
        // registers under ids 0 to 5.
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[3]
            , (android.widget.RatingBar) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.reviewerName.setTag(null);
        this.ratingBar.setTag(null);
        this.profileImage.setTag(null);
        this.visitLabel.setTag(null);
        this.visitDate.setTag(null);
        setRootTag(root);
        // Starts with a full rebind so every view is written once before any property changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 falls inside every group mask in executeBindings (0xc3, 0xc4, 0xc8, 0xd0,
                // 0xe0), so all views are recomputed; the field's initial all-ones value keeps
                // hasPendingBindings true until this runs.
                mDirtyFlags = 0x80L;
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
        // Accepts only variable id 2; other ids return false, and an object that is not a
        // ReviewSummary throws ClassCastException.
        if (2 == variableId) {
            setViewModel((ReviewSummary) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ReviewSummary ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is in every group mask, so a new view model refreshes all views and moves every
            // LiveData registration to the new model's properties.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case number is the local id given to updateLiveDataRegistration, not what the
        // handler's name suggests: id 0 is profileImage, 1 profileInitials, 2 reviewerName, 3
        // visitDate, 4 visitLabel and 5 rating.
        switch (localFieldId) {
            case 0 :
                return onChangeReviewerName((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeReviewText((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeVisitDate((LiveData<String>) object, fieldId);
            case 3 :
                return onChangeProfileImage((LiveData<String>) object, fieldId);
            case 4 :
                return onChangeVisitLabel((LiveData<String>) object, fieldId);
            case 5 :
                return onChangeRating((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Handles local id 0, which executeBindings registers to profileImage, so it sets bit 0x1 and
     * the 0xc3 group rebinds the image. Only fieldId 0, the LiveData's own notification, counts;
     * any other fieldId returns false and sets nothing.
     */
    private boolean onChangeReviewerName(LiveData<String> ViewModelRatingReviewerName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles local id 1, registered to profileInitials; bit 0x2 is also in the 0xc3 group, so the
     * image is rebound with the new initials.
     */
    private boolean onChangeReviewText(LiveData<String> ViewModelRatingReviewText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles local id 2, registered to reviewerName; bit 0x4 triggers the 0xc4 group, which
     * rewrites the reviewer name text.
     */
    private boolean onChangeVisitDate(LiveData<String> ViewModelVisitDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles local id 3, registered to visitDate; bit 0x8 triggers the 0xc8 group, which rebuilds
     * the visit date text.
     */
    private boolean onChangeProfileImage(LiveData<String> ViewModelProfileImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles local id 4, registered to visitLabel; bit 0x10 triggers the 0xd0 group.
     */
    private boolean onChangeVisitLabel(LiveData<String> ViewModelVisitLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles local id 5, registered to rating; bit 0x20 triggers the 0xe0 group.
     */
    private boolean onChangeRating(LiveData<Integer> ViewModelRating, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the mask under the lock lets notifications that arrive during
            // this pass set bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ViewModelRatingReviewerNameGetValue = null;
        int ViewModelRatingVisitDateInt1 = 0;
        java.lang.String ViewModelVisitLabelGetValue = null;
        java.lang.Integer ViewModelRatingGetValue = null;
        int ViewModelRatingInt = 0;
        java.lang.String ViewModelVisitDateGetValue = null;
        ReviewSummary viewModel = mViewModel;
        java.lang.String profileImageInitials = null;
        java.lang.String ViewModelProfileImageGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> ViewModelVisitDate = null;
        androidx.lifecycle.LiveData<java.lang.String> ViewModelVisitLabel = null;
        java.lang.String ViewModelRatingVisitDateString = null;
        androidx.lifecycle.LiveData<java.lang.String> ViewModelProfileImage = null;
        androidx.lifecycle.LiveData<java.lang.String> ViewModelRatingReviewerName = null;
        androidx.lifecycle.LiveData<java.lang.Integer> ViewModelRating = null;
        java.lang.String ViewModelRatingVisitDateStringString = null;

        // 0xff covers every stored bit, so nothing below is computed when no bit is set.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc3 = 0x80 | 0x40 | 0x2 | 0x1: the image depends on both profileImage and
            // profileInitials, so a change to either re-reads and re-registers both.
            if ((dirtyFlags & 0xc3L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.profileImage
                        ViewModelProfileImage = viewModel.getProfileImage();
                        // read ViewModel.profileInitials
                        ViewModelRatingReviewerName = viewModel.getProfileInitials();
                    }
                    updateLiveDataRegistration(0, ViewModelProfileImage);
                    // This local first holds the profileInitials LiveData and is reused below for
                    // reviewerName; its value is copied into profileImageInitials before that
                    // reuse.
                    updateLiveDataRegistration(1, ViewModelRatingReviewerName);


                    if (ViewModelProfileImage != null) {
                        // read ViewModel.profileImage.getValue()
                        ViewModelProfileImageGetValue = ViewModelProfileImage.getValue();
                    }
                    if (ViewModelRatingReviewerName != null) {
                        // read ViewModel.profileInitials.getValue()
                        profileImageInitials = ViewModelRatingReviewerName.getValue();
                    }
            }
            // 0xc4 = 0x80 | 0x40 | 0x4, the reviewer name group.
            if ((dirtyFlags & 0xc4L) != 0) {


                    if (viewModel != null) {
                        // read ViewModel.reviewerName
                        ViewModelRatingReviewerName = viewModel.getReviewerName();
                    }
                    updateLiveDataRegistration(2, ViewModelRatingReviewerName);


                    // Whether the value is present or null, it is then passed as the argument to
                    // the rating_by string resource, and that formatted string is what the
                    // reviewer name view shows.
                    if (ViewModelRatingReviewerName != null) {
                        // read ViewModel.reviewerName.getValue()
                        ViewModelRatingReviewerNameGetValue = ViewModelRatingReviewerName.getValue();
                    }


                    // read @{@string/rating_by(ViewModel.reviewerName.getValue())}
                    ViewModelRatingReviewerNameGetValue = reviewerName.getResources().getString(R.string.rating_by, ViewModelRatingReviewerNameGetValue);
            }
            // 0xd0 = 0x80 | 0x40 | 0x10; the visit label value is shown as it is, without
            // formatting.
            if ((dirtyFlags & 0xd0L) != 0) {


                    if (viewModel != null) {
                        // read ViewModel.visitLabel
                        ViewModelVisitLabel = viewModel.getVisitLabel();
                    }
                    updateLiveDataRegistration(4, ViewModelVisitLabel);


                    if (ViewModelVisitLabel != null) {
                        // read ViewModel.visitLabel.getValue()
                        ViewModelVisitLabelGetValue = ViewModelVisitLabel.getValue();
                    }
            }
            // 0xe0 = 0x80 | 0x40 | 0x20, the rating group.
            if ((dirtyFlags & 0xe0L) != 0) {


                    if (viewModel != null) {
                        // read ViewModel.rating
                        ViewModelRating = viewModel.getRating();
                    }
                    updateLiveDataRegistration(5, ViewModelRating);


                    // safeUnbox below turns a missing Integer into 0, so a null model, LiveData or
                    // value shows a zero rating.
                    if (ViewModelRating != null) {
                        // read ViewModel.rating.getValue()
                        ViewModelRatingGetValue = ViewModelRating.getValue();
                    }
                    // read safeUnbox(ViewModel.rating.getValue())
                    ViewModelRatingInt = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelRatingGetValue);
            }
            // 0xc8 = 0x80 | 0x40 | 0x8; this group also records whether a visit date value exists,
            // as 1 or 0.
            if ((dirtyFlags & 0xc8L) != 0) {


                    if (viewModel != null) {
                        // read ViewModel.visitDate
                        ViewModelVisitDate = viewModel.getVisitDate();
                    }
                    updateLiveDataRegistration(3, ViewModelVisitDate);


                    if (ViewModelVisitDate != null) {
                        // read ViewModel.visitDate.getValue()
                        ViewModelVisitDateGetValue = ViewModelVisitDate.getValue();
                    }


                    // read ViewModel.visitDate.getValue() != null
                    ViewModelRatingVisitDateInt1 = (((ViewModelVisitDateGetValue) != (null))?(1):(0));
                // Records the choice as an extra bit on the local copy only, 0x200 when a date
                // exists and 0x100 when it is null; the stored mask never holds these bits.
                if((dirtyFlags & 0xc8L) != 0) {
                    if(ViewModelRatingVisitDateInt1!=0) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }


            // Formats only when a date exists, so visit_with never receives null. For example, a
            // value of "X" sets 0x200, and the text becomes visit_with formatted with "X".
            if ((dirtyFlags & 0x200L) != 0) {
                        // read @{@string/visit_with(ViewModel.visitDate)}
                        ViewModelRatingVisitDateString = visitDate.getResources().getString(R.string.visit_with, ViewModelVisitDateGetValue);
            }
            // A null date yields the empty string, so the view is cleared instead of keeping the
            // previous text.
            if ((dirtyFlags & 0xc8L) != 0) {
                    // read (ViewModel.visitDate.getValue() != null) ? @string/visit_with(ViewModel.visitDate) : ""
                    ViewModelRatingVisitDateStringString = ((ViewModelRatingVisitDateInt1 == 0) ? ("") : (ViewModelRatingVisitDateString));
            }
        }
        // Each view write uses the same mask as the computation of its value, so a view is written
        // only when its inputs were recomputed in this pass.
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.visitDate, ViewModelRatingVisitDateStringString);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reviewerName, ViewModelRatingReviewerNameGetValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // setRating takes a float, so the int value is widened; 0 stands for a missing rating.
            this.ratingBar.setRating(ViewModelRatingInt);
        }
        if ((dirtyFlags & 0xc3L) != 0) {

            // Passes the image value and the initials, either of which may be null, together with
            // the literal profileInitials and two null arguments.
            com.weldaza.fma.imaging.ImageBindings.bindImage(this.profileImage, ViewModelProfileImageGetValue, profileImageInitials, "profileInitials", null, null);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.visitLabel, ViewModelVisitLabelGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.profileImage
        flag 1 (0x2L): viewModel.profileInitials
        flag 2 (0x4L): viewModel.reviewerName
        flag 3 (0x8L): viewModel.visitDate
        flag 4 (0x10L): viewModel.visitLabel
        flag 5 (0x20L): viewModel.rating
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): viewModel.visitDate.getValue() == null
        flag 9 (0x200L): viewModel.visitDate.getValue() != null
    flag mapping end*/
}
