/*
 * Binds a thumbnail card to a NextVisitStateViewModel. Six LiveData values from the model feed an
 * image, four text views and one text tint, and a tap on the card calls the model's play method.
 * Observer callbacks and setVideo only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, re-reads and re-registers only
 * the LiveData whose slot bit, view-model bit or full bit is set, then updates only the matching
 * views. The constructor calls invalidateAll, so the first pass binds everything, including the
 * click listener.
 */
package com.weldaza.fma.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.weldaza.fma.binding.TextViewBindingsKt;
import com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitStateViewModel;
import com.weldaza.fma.generated.callback.ClickListener;
import com.weldaza.fma.imaging.ImageBindings;
import com.weldaza.yogaroom.R;

public class VideoThumbnailItemBinding extends ViewVideoThumbnailBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // One bit per observed LiveData, 0x40 for the view model, 0x80 for a full rebind
    private long mDirtyFlags = -1L;
    /**
     * Created once in the constructor and attached to the card only on a full rebind.
     */
    @Nullable

    private final View.OnClickListener mCallback5;

    static {
        // There are no included layouts. Only the holder view is registered by id, at index 6 of
        // the mapped views array.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.video_thumbnail_holder, 6);
    }

    public VideoThumbnailItemBinding(@Nullable final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        // mapBindings collects 7 views into an array by index; index 6 comes from sViewsWithIds
        // and the others from the layout's binding tags.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 7, VideoThumbnailItemBinding.sIncludes, VideoThumbnailItemBinding.sViewsWithIds));
    }

    private VideoThumbnailItemBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // Array indices map to the superclass fields in its parameter order. The 6 is the number
        // of LiveData slots the base class tracks, matching slots 0 to 5 used by
        // updateLiveDataRegistration below.
        super(dataBindingComponent, view, 6, (ImageView) array[1], (CardView) array[0], (TextView) array[2], (TextView) array[5], (TextView) array[4], (ConstraintLayout) array[6], (TextView) array[3]);
        // Clears the tags that were used to locate views during mapping.
        this.thumbnailImage.setTag((Object)null);
        this.card.setTag((Object)null);
        this.titleText.setTag((Object)null);
        this.subtitleText.setTag((Object)null);
        this.durationText.setTag((Object)null);
        this.instructorText.setTag((Object)null);
        this.setRootTag(view);
        this.mCallback5 = new ClickListener(this, 1);
        // Sets the full-rebind bit and schedules the first binding pass.
        this.invalidateAll();
    }

    /**
     * Handles slot 0, the LiveData from getDifficultyName. Only property id 0 marks the slot
     * dirty; any other id returns false, so no rebind follows.
     */
    private boolean onChangeTitleData(final LiveData<String> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, the Integer LiveData from getDifficultyAttr; sets bit 0x2.
     */
    private boolean onChangeCountData(final LiveData<Integer> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, fed by getDuration; sets bit 0x4.
     */
    private boolean onChangeSubtitleData(final LiveData<String> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5, fed by getSubtitle. Its bit is 0x20, matching mask 0xE0 in executeBindings.
     */
    private boolean onChangeDurationData(final LiveData<String> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3, fed by getThumbnailUrl; sets bit 0x8.
     */
    private boolean onChangeThumbnailData(final LiveData<String> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4, fed by getTitle; sets bit 0x10.
     */
    private boolean onChangeLabelData(final LiveData<String> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(final int n, final View view) {
        // The id and view are ignored. The field is read once, so the null check and the call use
        // the same model; with no model the tap does nothing.
        final NextVisitStateViewModel mVideo = this.mVideo;
        if (mVideo != null) {
            mVideo.play();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing the flags together means changes that arrive during this pass
            // set fresh bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final NextVisitStateViewModel mVideo = this.mVideo;
        String subtitle = null;
        String location;
        Integer difficultyAttr;
        String duration;
        String status;
        String title;
        // 0xFF covers the six slot bits plus the view-model and full-rebind bits. With no bit set,
        // every value stays null and the view updates below are skipped as well.
        if ((0xFFL & dirtyFlags) != 0x0L) {
            // Each mask is the slot bit plus 0x40 and 0x80. For example, 0xC1 re-reads slot 0 when
            // its LiveData changed, a new model was set or a full rebind is pending. With mVideo
            // null, the slot is registered with null and its value stays null.
            if ((dirtyFlags & 0xC1L) != 0x0L) {
                LiveData<String> locationData;
                if (mVideo != null) {
                    locationData = mVideo.getDifficultyName();
                }
                else {
                    locationData = null;
                }
                // Registering on each pass that touches the slot keeps slot 0 following whatever
                // LiveData the current model returns.
                this.updateLiveDataRegistration(0, locationData);
                if (locationData != null) {
                    location = locationData.getValue();
                }
                else {
                    location = null;
                }
            }
            else {
                location = null;
            }
            if ((dirtyFlags & 0xC2L) != 0x0L) {
                LiveData<Integer> difficultyAttrData;
                if (mVideo != null) {
                    difficultyAttrData = mVideo.getDifficultyAttr();
                }
                else {
                    difficultyAttrData = null;
                }
                // Slot 1 carries an Integer; a null value is passed to setCompoundDrawableTint
                // unchanged.
                this.updateLiveDataRegistration(1, difficultyAttrData);
                if (difficultyAttrData != null) {
                    difficultyAttr = difficultyAttrData.getValue();
                }
                else {
                    difficultyAttr = null;
                }
            }
            else {
                difficultyAttr = null;
            }
            if ((dirtyFlags & 0xC4L) != 0x0L) {
                LiveData<String> durationData;
                if (mVideo != null) {
                    durationData = mVideo.getDuration();
                }
                else {
                    durationData = null;
                }
                this.updateLiveDataRegistration(2, durationData);
                if (durationData != null) {
                    duration = durationData.getValue();
                }
                else {
                    duration = null;
                }
            }
            else {
                duration = null;
            }
            if ((dirtyFlags & 0xC8L) != 0x0L) {
                LiveData<String> titleData;
                if (mVideo != null) {
                    titleData = mVideo.getThumbnailUrl();
                }
                else {
                    titleData = null;
                }
                // Slot 3 holds the value from getThumbnailUrl; the local named title carries it to
                // the image binding below.
                this.updateLiveDataRegistration(3, titleData);
                if (titleData != null) {
                    title = titleData.getValue();
                }
                else {
                    title = null;
                }
            }
            else {
                title = null;
            }
            if ((dirtyFlags & 0xD0L) != 0x0L) {
                LiveData<String> statusData;
                if (mVideo != null) {
                    statusData = mVideo.getTitle();
                }
                else {
                    statusData = null;
                }
                // Slot 4 comes from getTitle, and its value ends up in instructorText.
                this.updateLiveDataRegistration(4, statusData);
                if (statusData != null) {
                    status = statusData.getValue();
                }
                else {
                    status = null;
                }
            }
            else {
                status = null;
            }
            // 0xE0 is 0x20 plus 0x40 and 0x80; slot 5's value lands in durationText.
            if ((dirtyFlags & 0xE0L) != 0x0L) {
                LiveData<String> subtitleData;
                if (mVideo != null) {
                    subtitleData = mVideo.getSubtitle();
                }
                else {
                    subtitleData = null;
                }
                // subtitle was initialised to null above, so no else branch is needed when the
                // LiveData is absent.
                this.updateLiveDataRegistration(5, subtitleData);
                if (subtitleData != null) {
                    subtitle = subtitleData.getValue();
                }
            }
        }
        else {
            subtitle = null;
            location = null;
            difficultyAttr = null;
            status = null;
            duration = null;
            title = null;
        }
        // Worked example: after setVideo alone the flags are 0x40, so every mask below except 0x80
        // matches and all views refresh, while the click listener is left as it was. After
        // invalidateAll the flags are 0x80, and the listener is set too.
        if ((dirtyFlags & 0xC8L) != 0x0L) {
            final ImageView thumbnailImage = this.thumbnailImage;
            // Passes the URL with centerCrop and the placeholder drawable, which is resolved from
            // the image view's context on each pass that reaches this line.
            ImageBindings.bindImage(thumbnailImage, title, null, "centerCrop", AppCompatResources.getDrawable(thumbnailImage.getContext(), R.drawable.video_thumbnail_placeholder), null);
        }
        if ((dirtyFlags & 0x80L) != 0x0L) {
            // Attached only on full rebinds because mCallback5 never changes. setVideo does not
            // need to reattach it, since onClick reads mVideo at tap time.
            this.card.setOnClickListener(this.mCallback5);
        }
        if ((dirtyFlags & 0xC1L) != 0x0L) {
            TextViewBindingAdapter.setText(this.titleText, location);
        }
        if ((dirtyFlags & 0xC2L) != 0x0L) {
            // Same text view as the text set just above: slot 0 supplies its text and slot 1 its
            // drawable tint.
            TextViewBindingsKt.setCompoundDrawableTint(this.titleText, difficultyAttr);
        }
        if ((dirtyFlags & 0xC4L) != 0x0L) {
            TextViewBindingAdapter.setText(this.subtitleText, duration);
        }
        if ((dirtyFlags & 0xE0L) != 0x0L) {
            TextViewBindingAdapter.setText(this.durationText, subtitle);
        }
        if ((dirtyFlags & 0xD0L) != 0x0L) {
            TextViewBindingAdapter.setText(this.instructorText, status);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including right after construction or setVideo and before
            // executeBindings runs.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x80 alone already matches every mask in executeBindings.
            this.mDirtyFlags = 128L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // Routes each LiveData slot to its handler; unknown slot numbers return false, so no
        // rebind is requested.
        switch (n) {
            default: {
                return false;
            }
            case 5: {
                return this.onChangeDurationData((LiveData<String>)o, n2);
            }
            case 4: {
                return this.onChangeLabelData((LiveData<String>)o, n2);
            }
            case 3: {
                return this.onChangeThumbnailData((LiveData<String>)o, n2);
            }
            case 2: {
                return this.onChangeSubtitleData((LiveData<String>)o, n2);
            }
            case 1: {
                return this.onChangeCountData((LiveData<Integer>)o, n2);
            }
            case 0: {
                return this.onChangeTitleData((LiveData<String>)o, n2);
            }
        }
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        final boolean setVariable = true;
        // Only variable id 2 is recognised; any other id returns false and leaves the binding
        // unchanged.
        if (2 == n) {
            this.setVideo((NextVisitStateViewModel)o);
            return setVariable;
        }
        return false;
    }

    @Override
    public void setVideo(@Nullable final NextVisitStateViewModel mVideo) {
        // The field is written outside the lock, while the dirty bit is set inside it.
        this.mVideo = mVideo;
        synchronized (this) {
            this.mDirtyFlags |= 0x40L;
        }
        // Notifies listeners of property id 2 before the rebind request.
        this.notifyPropertyChanged(2);
        // requestRebind schedules executeBindings rather than running it here.
        super.requestRebind();
    }
}
