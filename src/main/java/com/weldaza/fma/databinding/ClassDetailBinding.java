/*
 * Binds an EmptyViewModel's seven LiveData values to a six-view layout: three resource ids become
 * texts, one becomes an icon drawable and three Booleans drive visibility. Setters and LiveData
 * callbacks only OR bits into the shared dirtyFlags mask under the instance lock and then request
 * a rebind. executeBindings takes and clears that mask, then refreshes just the views whose bits
 * are set. Registration slots 0 to 6 own bits 0x1 to 0x40, the view model owns 0x80 and a full
 * invalidation owns 0x100. Two click listeners are created with ids 1 and 2, the two ids onClick
 * maps to retryLoading and startLoading.
 */
package com.weldaza.fma.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.weldaza.fma.emptyview.viewmodel.EmptyViewModel;
import com.weldaza.fma.binding.BindingAdapters;
import com.weldaza.fma.generated.callback.ClickListener;
import com.weldaza.yogaroom.R;

public class ClassDetailBinding extends ClassDetailBaseBinding implements ClickListener.ClickHandler {

    /**
     * With no included layouts and no id map, mapBindings locates every bound view by its layout
     * tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = null;
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that with 0x100
     * before any binding runs.
     */
    private long dirtyFlags = -1L;
    @Nullable
    private final View.OnClickListener primaryClickListener;
    @Nullable
    private final View.OnClickListener secondaryClickListener;

    public ClassDetailBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // 6 is the size of the bindings array; the private constructor casts indices 0 to 5.
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, includedLayouts, viewIdMap));
    }

    /**
     * Each handler below marks one registration slot dirty. Field id 0 is the whole-value change a
     * LiveData reports; any other id returns false and schedules nothing. This one serves slot 0
     * (bit 0x1).
     */
    private boolean onFirstCountChanged(LiveData<Integer> LiveDataFirst, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onSecondCountChanged(LiveData<Integer> LiveDataSecond, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Serves slot 5 (bit 0x20). onFieldChange decides which slot reaches which handler, so the
     * bit, not the handler's name, is what matters when editing.
     */
    private boolean onFourthCountChanged(LiveData<Integer> LiveDataFourth, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Serves slot 2 (bit 0x4).
     */
    private boolean onFirstFlagChanged(LiveData<Boolean> LiveDataFirst, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onSecondFlagChanged(LiveData<Boolean> LiveDataSecond, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onThirdFlagChanged(LiveData<Boolean> LiveDataThird, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Serves slot 3 (bit 0x8).
     */
    private boolean onThirdCountChanged(LiveData<Integer> LiveDataThird, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Both branches read the viewModel field at click time, so a click before a view model is set
     * does nothing. Id 2 comes from secondaryClickListener on actionButton and id 1 from
     * primaryClickListener on refreshText.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg) {
        boolean viewModelNotNull = false;
        switch (sourceId) {
            case 2: {
                viewModelNotNull = (viewModel) != null;
                if (viewModelNotNull) {
                    viewModel.startLoading();
                }
                break;
            }
            case 1: {
                viewModelNotNull = (viewModel) != null;
                if (viewModelNotNull) {
                    viewModel.retryLoading();
                }
                break;
            }
        }
    }

    @Override
    public void setViewModel(@Nullable EmptyViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        Integer subHeaderResIdValue = null;
        Integer iconResIdValue = null;
        Boolean actionLabelVisibleValue = null;
        Integer actionLabelResIdValue = null;
        Boolean refreshButtonVisibleValue = null;
        Integer headerResIdValue = null;
        Boolean subHeaderVisibleValue = null;
        long dirtyFlags;
        long dirtyFlagsCheckForCount;
        // Copy-and-clear under the lock means a change arriving during this pass sets fresh bits
        // and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
            // 0x1ff covers the seven slot bits plus 0x80 and 0x100. If none of them is set, no
            // LiveData needs fetching.
            dirtyFlagsCheckForCount = dirtyFlags & 0x1ffL;
        }
        LiveData<Integer> viewModelSubHeaderResId = null;
        LiveData<Integer> viewModelIconResId = null;
        LiveData<Boolean> viewModelActionLabelVisible = null;
        LiveData<Integer> viewModelActionLabelResId = null;
        LiveData<Boolean> viewModelRefreshButtonVisible = null;
        LiveData<Integer> viewModelHeaderResId = null;
        LiveData<Boolean> viewModelSubHeaderVisible = null;
        boolean viewModelSubHeaderResIdNotNull = false;
        boolean viewModelIconResIdNotNull = false;
        boolean viewModelActionLabelResIdNotNull = false;
        boolean viewModelHeaderResIdNotNull = false;
        EmptyViewModel viewModel = this.viewModel;
        if ((dirtyFlagsCheckForCount != 0L)) {
            // 0x181 is slot 0 (0x1), the view model (0x80) and a full invalidation (0x100). So
            // this block runs when the subheader LiveData fired, the model was replaced or
            // everything was invalidated.
            if ((dirtyFlags & 0x181L) != 0) {
                if (viewModel != null) {
                    viewModelSubHeaderResId = viewModel.getSubHeaderResId();
                }
                // Registering in slot 0 makes later changes to this LiveData reach onFieldChange
                // with localFieldId 0. Passing null when there is no model drops the previous
                // registration.
                updateLiveDataRegistration(0, viewModelSubHeaderResId);
                if (viewModelSubHeaderResId != null) {
                    subHeaderResIdValue = viewModelSubHeaderResId.getValue();
                }
                viewModelSubHeaderResIdNotNull = (subHeaderResIdValue) != null;
                if ((dirtyFlags & 0x181L) != 0) {
                    if (viewModelSubHeaderResIdNotNull) {
                        // Bits from 0x200 upward exist only in the local copy. They record which
                        // side of the null check was taken. For example, a non-null subheader id
                        // sets 0x10000 so the string lookup below runs, while a null one sets
                        // 0x8000 and the empty message is used instead.
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                if (viewModel != null) {
                    // Slot 1 holds getHeaderResId(); its value becomes the messageText string.
                    viewModelIconResId = viewModel.getHeaderResId();
                }
                updateLiveDataRegistration(1, viewModelIconResId);
                if (viewModelIconResId != null) {
                    iconResIdValue = viewModelIconResId.getValue();
                }
                viewModelIconResIdNotNull = (iconResIdValue) != null;
                if ((dirtyFlags & 0x182L) != 0) {
                    if (viewModelIconResIdNotNull) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {
                if (viewModel != null) {
                    viewModelActionLabelVisible = viewModel.getActionLabelVisible();
                }
                // Visibility flags need no branch bits because the Boolean, null included, is
                // passed on unchanged.
                updateLiveDataRegistration(2, viewModelActionLabelVisible);
                if (viewModelActionLabelVisible != null) {
                    actionLabelVisibleValue = viewModelActionLabelVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                if (viewModel != null) {
                    viewModelActionLabelResId = viewModel.getActionLabelResId();
                }
                updateLiveDataRegistration(3, viewModelActionLabelResId);
                if (viewModelActionLabelResId != null) {
                    actionLabelResIdValue = viewModelActionLabelResId.getValue();
                }
                viewModelActionLabelResIdNotNull = (actionLabelResIdValue) != null;
                if ((dirtyFlags & 0x188L) != 0) {
                    if (viewModelActionLabelResIdNotNull) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                if (viewModel != null) {
                    viewModelRefreshButtonVisible = viewModel.getRefreshButtonVisible();
                }
                updateLiveDataRegistration(4, viewModelRefreshButtonVisible);
                if (viewModelRefreshButtonVisible != null) {
                    refreshButtonVisibleValue = viewModelRefreshButtonVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                if (viewModel != null) {
                    // Slot 5 holds getIconResId(); its value is loaded as a drawable for
                    // iconImage.
                    viewModelHeaderResId = viewModel.getIconResId();
                }
                updateLiveDataRegistration(5, viewModelHeaderResId);
                if (viewModelHeaderResId != null) {
                    headerResIdValue = viewModelHeaderResId.getValue();
                }
                viewModelHeaderResIdNotNull = (headerResIdValue) != null;
                if ((dirtyFlags & 0x1a0L) != 0) {
                    if (viewModelHeaderResIdNotNull) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
            }
            // 0x1c0 is slot 6 (0x40) plus the view-model and full-invalidation bits.
            if ((dirtyFlags & 0x1c0L) != 0) {
                if (viewModel != null) {
                    viewModelSubHeaderVisible = viewModel.getSubHeaderVisible();
                }
                updateLiveDataRegistration(6, viewModelSubHeaderVisible);
                if (viewModelSubHeaderVisible != null) {
                    subHeaderVisibleValue = viewModelSubHeaderVisible.getValue();
                }
            }
        }
        String valueString = null;
        if ((dirtyFlags & 0x400L) != 0) {
            // Runs only when the slot 1 value is non-null, so safeUnbox never sees null here.
            // getString throws if the id is not a string resource.
            valueString = getRoot().getContext().getString(ViewDataBinding.safeUnbox(iconResIdValue));
        }
        String subHeaderResIdGetValueGetResourcesGetStringSubHeaderResIdValueString = null;
        if ((dirtyFlags & 0x10000L) != 0) {
            subHeaderResIdGetValueGetResourcesGetStringSubHeaderResIdValueString = getRoot().getContext().getString(ViewDataBinding.safeUnbox(subHeaderResIdValue));
        }
        String actionLabelResIdGetValueGetResourcesGetStringActionLabelResIdValue = null;
        if ((dirtyFlags & 0x4000L) != 0) {
            actionLabelResIdGetValueGetResourcesGetStringActionLabelResIdValue = getRoot().getContext().getString(ViewDataBinding.safeUnbox(actionLabelResIdValue));
        }
        Drawable stringValueString = null;
        if ((dirtyFlags & 0x1000L) != 0) {
            // Context.getDrawable resolves the slot 5 id, while the fallback below loads the play
            // icon through AppCompatResources.
            stringValueString = getRoot().getContext().getDrawable(ViewDataBinding.safeUnbox(headerResIdValue));
        }

        // Missing resource ids fall back to the empty message or the play icon
        if ((dirtyFlags & 0x182L) != 0) {
            if (!viewModelIconResIdNotNull) {
                valueString = messageText.getResources().getString(R.string.empty_message);
            }
        } else {
            // When slot 1 is not dirty, messageText is skipped below, so this value is never
            // written.
            valueString = null;
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            if (!viewModelHeaderResIdNotNull) {
                stringValueString = AppCompatResources.getDrawable(iconImage.getContext(), R.drawable.ic_play);
            }
        } else {
            stringValueString = null;
        }
        if ((dirtyFlags & 0x188L) != 0) {
            if (!viewModelActionLabelResIdNotNull) {
                actionLabelResIdGetValueGetResourcesGetStringActionLabelResIdValue = detailText.getResources().getString(R.string.empty_message);
            }
        } else {
            actionLabelResIdGetValueGetResourcesGetStringActionLabelResIdValue = null;
        }
        String subHeaderResIdGetValueGetResourcesGetStringSubHeaderResIdValueString1 = null;
        if ((dirtyFlags & 0x181L) != 0) {
            // Chooses between the looked-up subheader string and the empty message using the null
            // check recorded above.
            subHeaderResIdGetValueGetResourcesGetStringSubHeaderResIdValueString1 = viewModelSubHeaderResIdNotNull
                    ? subHeaderResIdGetValueGetResourcesGetStringSubHeaderResIdValueString
                    : actionButton.getResources().getString(R.string.empty_message);
        }

        // Listeners are attached only on a full invalidation, which the constructor triggers.
        // Replacing the view model does not reattach them, and it does not need to, since onClick
        // reads the field each time.
        if ((dirtyFlags & 0x100L) != 0) {
            actionButton.setOnClickListener(secondaryClickListener);
            refreshText.setOnClickListener(primaryClickListener);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // actionButton takes the subheader text, and its visibility comes from slot 2's
            // Boolean.
            TextViewBindingAdapter.setText(this.actionButton, subHeaderResIdGetValueGetResourcesGetStringSubHeaderResIdValueString1);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            BindingAdapters.setVisible(this.actionButton, actionLabelVisibleValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            TextViewBindingAdapter.setText(this.messageText, valueString);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, stringValueString);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            // detailText takes the action label text, and its visibility comes from slot 6.
            // refreshText only has its visibility set, from slot 4.
            TextViewBindingAdapter.setText(this.detailText, actionLabelResIdGetValueGetResourcesGetStringActionLabelResIdValue);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            BindingAdapters.setVisible(this.detailText, subHeaderVisibleValue);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            BindingAdapters.setVisible(this.refreshText, refreshButtonVisibleValue);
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
            dirtyFlags = 0x100L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onFirstCountChanged((LiveData<Integer>) object, fieldId);
            }
            case 1: {
                return onSecondCountChanged((LiveData<Integer>) object, fieldId);
            }
            case 2: {
                return onFirstFlagChanged((LiveData<Boolean>) object, fieldId);
            }
            case 3: {
                return onThirdCountChanged((LiveData<Integer>) object, fieldId);
            }
            case 4: {
                return onSecondFlagChanged((LiveData<Boolean>) object, fieldId);
            }
            case 5: {
                return onFourthCountChanged((LiveData<Integer>) object, fieldId);
            }
            case 6: {
                return onThirdFlagChanged((LiveData<Boolean>) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((EmptyViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    private ClassDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable registration slots. The bindings entries are cast by
        // index, so that index order has to match the tags in the layout.
        super(bindingComponent, root, 7
                , (Button) bindings[5]
                , (TextView) bindings[2]
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[0]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
        );
        // Clears the layout tags that mapBindings used to locate these views.
        this.actionButton.setTag(null);
        this.messageText.setTag(null);
        this.iconImage.setTag(null);
        this.container.setTag(null);
        this.detailText.setTag(null);
        this.refreshText.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        primaryClickListener = new ClickListener(this, 1);
        secondaryClickListener = new ClickListener(this, 2);
        // Must come last. It sets 0x100 and requests the first full bind only after every field,
        // the listeners included, has been assigned.
        invalidateAll();
    }
}
